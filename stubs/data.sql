-- stubs/data.sql: seed data of the app server's stand-in (stubs/Server.java), used by the app's tests and start.
-- Loaded after stubs/schema.sql. Listener counts are all distinct so every ordering is deterministic.
-- Users: marko / marko123 (user_id 1), ana / ana123 (user_id 2).
INSERT INTO genre (genre_id, genre_name) VALUES (1, 'Pop'), (2, 'Rock'), (3, 'Jazz');

INSERT INTO artist (artist_id, artist_name, artist_img, artist_description, artist_listeners, genre_id) VALUES
  (1, 'Luna Vega', 'artist1.jpg', 'Pop singer with bright synth-driven songs.', 5200, 1),
  (2, 'The Static Pines', 'artist2.jpg', 'Four-piece rock band from the mountains.', 4100, 2),
  (3, 'Marin Blue', 'artist3.jpg', 'Jazz pianist and composer.', 3300, 3),
  (4, 'Neon Harbor', 'artist4.jpg', 'Electro-pop duo.', 2700, 1),
  (5, 'Iron Orchard', 'artist5.jpg', 'Garage rock trio.', 1900, 2);

INSERT INTO album (album_id, album_name, album_year, album_img, album_listeners, genre_id, artist_id) VALUES
  (1, 'Midnight Lights', 2019, 'album1.jpg', 3000, 1, 1),
  (2, 'Pine Roads', 2017, 'album2.jpg', 2500, 2, 2),
  (3, 'Blue Hours', 2020, 'album3.jpg', 1500, 3, 3),
  (4, 'City Glow', 2021, 'album4.jpg', 1200, 1, 4);

INSERT INTO song (song_id, song_name, song_img, song_file, song_listeners, artist_id, album_id, genre_id) VALUES
  (1, 'Starlight Drive', 'song1.jpg', 'song1.mp3', 1500, 1, 1, 1),
  (2, 'Paper Hearts', 'song2.jpg', 'song2.mp3', 1300, 1, 1, 1),
  (3, 'Summer Rain', 'song3.jpg', 'song3.mp3', 900, 1, NULL, 1),
  (4, 'Open Road', 'song4.jpg', 'song4.mp3', 1400, 2, 2, 2),
  (5, 'Thunder Valley', 'song5.jpg', 'song5.mp3', 1100, 2, 2, 2),
  (6, 'Echoes', 'song6.jpg', 'song6.mp3', 700, 2, NULL, 2),
  (7, 'Late Night Swing', 'song7.jpg', 'song7.mp3', 1000, 3, 3, 3),
  (8, 'Velvet Sky', 'song8.jpg', 'song8.mp3', 800, 3, 3, 3),
  (9, 'Harbor Lights', 'song9.jpg', 'song9.mp3', 1200, 4, 4, 1),
  (10, 'Neon Dreams', 'song10.jpg', 'song10.mp3', 600, 4, 4, 1),
  (11, 'Rust and Gold', 'song11.jpg', 'song11.mp3', 500, 5, NULL, 2),
  (12, 'Quiet Streets', 'song12.jpg', 'song12.mp3', 400, 3, NULL, 3);

INSERT INTO users (user_id, user_firstname, user_lastname, user_email, user_username, user_password) VALUES
  (1, 'Marko', 'Markovic', 'marko@example.com', 'marko', 'marko123'),
  (2, 'Ana', 'Anic', 'ana@example.com', 'ana', 'ana123');
ALTER TABLE users ALTER COLUMN user_id RESTART WITH 3;

-- likes
INSERT INTO user_song (user_id, song_id) VALUES (1, 1), (1, 4), (2, 7), (2, 8), (2, 3);

INSERT INTO history (user_id, song_id, history_count) VALUES
  (1, 2, 5), (1, 9, 3), (1, 4, 1),
  (2, 7, 4), (2, 12, 2);

INSERT INTO playlist (playlist_id, playlist_name, playlist_private, user_id) VALUES
  (1, 'Road Trip', 0, 1),
  (2, 'Chill Evening', 1, 1),
  (3, 'Jazz Nights', 0, 2),
  (4, 'Morning Mix', 1, 2);
ALTER TABLE playlist ALTER COLUMN playlist_id RESTART WITH 5;

INSERT INTO playlist_song (playlist_song_id, playlist_id, song_id) VALUES
  (1, 1, 4), (2, 1, 1), (3, 1, 5),
  (4, 2, 9),
  (5, 3, 7), (6, 3, 8),
  (7, 4, 3);
ALTER TABLE playlist_song ALTER COLUMN playlist_song_id RESTART WITH 8;
