// stubs/Server.java: a small working stand-in for the app's server, for the app's tests and start.
// Serves https://<any of the six names in stubs/hosts>/muzickaAplikacija/... on 127.0.0.1:443 from an
// in-memory H2 database made from stubs/schema.sql and stubs/data.sql. Started by stubs/start.sh:
//   java -cp target/stub-libs/h2-2.3.232.jar:target/stub-libs/core-3.5.3.jar stubs/Server.java [keystore.p12]
// Properties: stub.keystore (default target/stub.p12), stub.storepass (changeit), stub.port (443),
// stub.dir (folder of schema.sql and data.sql, default stubs).

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class Server {
    static final String PREFIX = "/muzickaAplikacija/";

    // Column lists shared by the endpoints; every value goes in as a parameter (?).
    static final String SONG = "SELECT s.song_id, s.song_name, s.song_img, s.song_file, a.artist_name AS song_artist, "
            + "s.song_listeners FROM song s JOIN artist a ON a.artist_id = s.artist_id";
    static final String ARTIST = "SELECT ar.artist_id, ar.artist_name, ar.artist_img, ar.artist_description, "
            + "ar.artist_listeners, ar.genre_id FROM artist ar";
    static final String ALBUM = "SELECT al.album_id, al.album_name, al.album_year, al.album_img, al.genre_id, "
            + "ar.artist_name AS album_artist FROM album al JOIN artist ar ON ar.artist_id = al.artist_id";
    static final String PLAYLIST_IMG = "(SELECT s.song_img FROM playlist_song ps JOIN song s ON s.song_id = ps.song_id "
            + "WHERE ps.playlist_id = p.playlist_id ORDER BY ps.playlist_song_id LIMIT 1 OFFSET %d)";
    static final String PLAYLIST = "SELECT p.playlist_id, p.playlist_name, p.playlist_private, p.user_id, "
            + String.format(PLAYLIST_IMG, 0) + " AS playlist_img1, " + String.format(PLAYLIST_IMG, 1)
            + " AS playlist_img2 FROM playlist p";
    // Genres and artists of the songs a user liked or listened to.
    static final String USER_SONGS = "(SELECT song_id FROM user_song WHERE user_id = ? UNION SELECT song_id FROM history WHERE user_id = ?)";

    static Connection db;
    static byte[] wav;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        String keystore = args.length > 0 ? args[0] : System.getProperty("stub.keystore", "target/stub.p12");
        char[] pass = System.getProperty("stub.storepass", "changeit").toCharArray();
        int port = Integer.parseInt(System.getProperty("stub.port", "443"));
        Path dir = Path.of(System.getProperty("stub.dir", "stubs"));

        db = DriverManager.getConnection("jdbc:h2:mem:music;DB_CLOSE_DELAY=-1");
        runScript(dir.resolve("schema.sql"));
        runScript(dir.resolve("data.sql"));
        wav = makeWav();

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", Server::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("Stub server listening on https://127.0.0.1:" + port + PREFIX + " (keystore " + keystore + ")");
    }

    // Runs a .sql file: "--" comment lines dropped, statements end with ';' at the end of a line.
    static void runScript(Path file) throws IOException, SQLException {
        StringBuilder sb = new StringBuilder();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.trim().startsWith("--")) sb.append(line).append('\n');
        }
        for (String sql : sb.toString().split(";\\s*\\n")) {
            if (sql.isBlank()) continue;
            try (PreparedStatement ps = db.prepareStatement(sql)) {
                ps.execute();
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> form = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            byte[] body = ex.getRequestBody().readAllBytes();
            parseForm(new String(body, StandardCharsets.UTF_8), form);
            System.out.println(ex.getRequestMethod() + " " + path + " " + form);

            if (path.startsWith(PREFIX + "android/")) {
                Object result;
                synchronized (db) {
                    result = android(path.substring((PREFIX + "android/").length()), form);
                }
                if (result == NOT_FOUND) send(ex, 404, "text/plain; charset=utf-8", "Not found\n");
                else send(ex, 200, "application/json; charset=utf-8", Json.write(result));
            } else if (path.startsWith(PREFIX + "img/") && path.length() > (PREFIX + "img/").length()) {
                send(ex, 200, "image/png", makePng(path.substring((PREFIX + "img/").length())));
            } else if (path.startsWith(PREFIX + "raw/") && path.length() > (PREFIX + "raw/").length()) {
                send(ex, 200, "audio/wav", wav);
            } else if (path.equals(PREFIX + "php/qrTemporary.php")) {
                int id = intParam(form, "id");
                String name;
                synchronized (db) {
                    Map<String, Object> song = one(SONG + " WHERE s.song_id = ?", id);
                    name = song == null ? "Song " + id : song.get("song_name") + " - " + song.get("song_artist");
                }
                String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>QR " + id + "</title></head>"
                        + "<body style=\"text-align:center\"><h3>" + escapeHtml(name) + "</h3>"
                        + "<img alt=\"QR code " + id + "\" src=\"data:image/png;base64," + makeQr(String.valueOf(id))
                        + "\"></body></html>\n";
                send(ex, 200, "text/html; charset=utf-8", html);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found\n");
            }
        } catch (IllegalArgumentException e) {
            send(ex, 400, "application/json; charset=utf-8", Json.write(fail(e.getMessage())));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", Json.write(fail("Server error: " + e)));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void parseForm(String s, Map<String, String> form) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static String str(Map<String, String> form, String key) {
        String v = form.get(key);
        return v == null ? "" : v.trim();
    }

    static int intParam(Map<String, String> form, String key) {
        try {
            return Integer.parseInt(str(form, key));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Parameter " + key + " must be an integer");
        }
    }

    static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- endpoints

    static final Object NOT_FOUND = new Object();

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", 1);
        return m;
    }

    static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", 0);
        m.put("message", message);
        return m;
    }

    static Object android(String name, Map<String, String> f) throws SQLException {
        switch (name) {
            // --- home
            case "select_songs_top_5.php":
                return rows(SONG + " ORDER BY s.song_listeners DESC, s.song_id LIMIT 5");
            case "select_artists_top_5.php":
                return rows(ARTIST + " ORDER BY ar.artist_listeners DESC, ar.artist_id LIMIT 5");
            case "select_albums.php":
                return rows(ALBUM + " ORDER BY al.album_listeners DESC, al.album_id LIMIT 5");
            case "select_recommendation_by_artists_and_genre.php": {
                int u = intParam(f, "userId");
                return rows(SONG + " WHERE s.song_id NOT IN (SELECT song_id FROM user_song WHERE user_id = ?)"
                        + " AND (s.artist_id IN (SELECT artist_id FROM song WHERE song_id IN " + USER_SONGS + ")"
                        + " OR s.genre_id IN (SELECT genre_id FROM song WHERE song_id IN " + USER_SONGS + "))"
                        + " ORDER BY s.song_listeners DESC, s.song_id LIMIT 10", u, u, u, u, u);
            }
            case "select_recommended_artists_by_genre.php": {
                int u = intParam(f, "userId");
                return rows(ARTIST + " WHERE ar.genre_id IN (SELECT genre_id FROM song WHERE song_id IN " + USER_SONGS + ")"
                        + " ORDER BY ar.artist_listeners DESC, ar.artist_id LIMIT 10", u, u);
            }
            case "select_history_top_5_by_user_id.php":
                return rows(SONG + " JOIN history h ON h.song_id = s.song_id WHERE h.user_id = ?"
                        + " ORDER BY h.history_count DESC, s.song_name LIMIT 5", intParam(f, "userId"));

            // --- sign in / sign up
            case "login.php": {
                Map<String, Object> u = one("SELECT user_id FROM users WHERE user_username = ? AND user_password = ?",
                        str(f, "username"), f.getOrDefault("password", ""));
                if (u == null) return fail("Wrong username or password");
                Map<String, Object> m = ok();
                m.put("user_id", u.get("user_id"));
                return m;
            }
            case "registration.php": {
                String first = str(f, "firstname"), last = str(f, "lastname"), email = str(f, "email");
                String user = str(f, "username"), pass = f.getOrDefault("password", "");
                if (first.isEmpty() || last.isEmpty() || email.isEmpty() || user.isEmpty() || pass.isEmpty())
                    return fail("All fields are required");
                if (one("SELECT user_id FROM users WHERE user_username = ?", user) != null)
                    return fail("Username already exists");
                Map<String, Object> m = ok();
                m.put("user_id", insert("INSERT INTO users (user_firstname, user_lastname, user_email, user_username, "
                        + "user_password) VALUES (?, ?, ?, ?, ?)", first, last, email, user, pass));
                return m;
            }

            // --- search (case-insensitive substring of the name)
            case "search_songs.php":
                return search(SONG + " WHERE LOWER(s.song_name) LIKE ? ESCAPE '\\' ORDER BY s.song_listeners DESC, s.song_id", f);
            case "search_artists.php":
                return search(ARTIST + " WHERE LOWER(ar.artist_name) LIKE ? ESCAPE '\\' ORDER BY ar.artist_listeners DESC, ar.artist_id", f);
            case "search_playlists.php":
                return search(PLAYLIST + " WHERE p.playlist_private = 0 AND LOWER(p.playlist_name) LIKE ? ESCAPE '\\' ORDER BY p.playlist_name, p.playlist_id", f);

            // --- artist and album pages
            case "select_artist_by_id.php":
                return one(ARTIST + " WHERE ar.artist_id = ?", intParam(f, "id"));
            case "select_songs_by_artist_id.php":
                return rows(SONG + " WHERE s.artist_id = ? ORDER BY s.song_listeners DESC, s.song_id LIMIT 5", intParam(f, "artistId"));
            case "select_albums_by_artist_id.php":
                return rows(ALBUM + " WHERE al.artist_id = ? ORDER BY al.album_year DESC, al.album_id", intParam(f, "artistId"));
            case "select_singles_by_artist_id.php":
                return rows(SONG + " WHERE s.artist_id = ? AND s.album_id IS NULL ORDER BY s.song_listeners DESC, s.song_id", intParam(f, "artistId"));
            case "select_album_by_id.php":
                return one(ALBUM + " WHERE al.album_id = ?", intParam(f, "id"));
            case "select_songs_by_album_id.php":
                return rows(SONG + " WHERE s.album_id = ? ORDER BY s.song_id", intParam(f, "albumId"));

            // --- songs and likes
            case "select_song_by_id.php":
                return one(SONG + " WHERE s.song_id = ?", intParam(f, "id"));
            case "select_songs_by_user_id.php":
                return rows(SONG + " JOIN user_song us ON us.song_id = s.song_id WHERE us.user_id = ? ORDER BY s.song_name, s.song_id",
                        intParam(f, "userId"));
            case "select_song_by_user_id_song_id.php":
                return one(SONG + " JOIN user_song us ON us.song_id = s.song_id WHERE us.user_id = ? AND us.song_id = ?",
                        intParam(f, "idUser"), intParam(f, "idSong"));
            case "insert_song_into_user_song.php": {
                int song = intParam(f, "songId"), user = intParam(f, "userId");
                if (one("SELECT song_id FROM user_song WHERE user_id = ? AND song_id = ?", user, song) == null)
                    update("INSERT INTO user_song (user_id, song_id) VALUES (?, ?)", user, song);
                return ok();
            }
            case "delete_song_from_user_song.php":
                update("DELETE FROM user_song WHERE user_id = ? AND song_id = ?", intParam(f, "userId"), intParam(f, "songId"));
                return ok();
            case "update_listening_on_song_album_artist.php": {
                int song = intParam(f, "songId");
                Map<String, Object> s = one("SELECT artist_id, album_id FROM song WHERE song_id = ?", song);
                if (s == null) return fail("No such song");
                update("UPDATE song SET song_listeners = song_listeners + 1 WHERE song_id = ?", song);
                update("UPDATE artist SET artist_listeners = artist_listeners + 1 WHERE artist_id = ?", s.get("artist_id"));
                if (s.get("album_id") != null)
                    update("UPDATE album SET album_listeners = album_listeners + 1 WHERE album_id = ?", s.get("album_id"));
                if (!str(f, "userId").isEmpty()) {
                    int user = intParam(f, "userId");
                    if (update("UPDATE history SET history_count = history_count + 1 WHERE user_id = ? AND song_id = ?", user, song) == 0)
                        update("INSERT INTO history (user_id, song_id, history_count) VALUES (?, ?, 1)", user, song);
                }
                return ok();
            }

            // --- playlists
            case "select_playlists_by_user_id.php":
                return rows(PLAYLIST + " WHERE p.user_id = ? ORDER BY p.playlist_id", intParam(f, "userId"));
            case "select_playlist_by_id.php":
                return one(PLAYLIST + " WHERE p.playlist_id = ?", intParam(f, "id"));
            case "select_songs_by_playlist_id.php":
                return rows(SONG + " JOIN playlist_song ps ON ps.song_id = s.song_id WHERE ps.playlist_id = ? ORDER BY ps.playlist_song_id",
                        intParam(f, "playlistId"));
            case "select_songs_not_in_playlist.php":
                return rows(SONG + " WHERE s.song_id NOT IN (SELECT song_id FROM playlist_song WHERE playlist_id = ?) ORDER BY s.song_name, s.song_id",
                        intParam(f, "playlistId"));
            case "insert_playlist.php": {
                String pname = str(f, "playlistName");
                int user = intParam(f, "userId");
                if (pname.isEmpty()) return fail("Playlist name is required");
                Map<String, Object> m = ok();
                m.put("playlist_id", insert("INSERT INTO playlist (playlist_name, playlist_private, user_id) VALUES (?, 1, ?)", pname, user));
                return m;
            }
            case "insert_song_into_playlist_song.php": {
                int song = intParam(f, "songId"), pl = intParam(f, "playlistId");
                if (one("SELECT playlist_song_id FROM playlist_song WHERE playlist_id = ? AND song_id = ?", pl, song) == null)
                    insert("INSERT INTO playlist_song (playlist_id, song_id) VALUES (?, ?)", pl, song);
                return ok();
            }
            case "delete_song_from_playlist_song.php":
                update("DELETE FROM playlist_song WHERE playlist_id = ? AND song_id = ?", intParam(f, "playlistId"), intParam(f, "songId"));
                return ok();
            case "update_private_on_playlist.php": {
                int pl = intParam(f, "playlistId");
                int priv = intParam(f, "private") != 0 ? 1 : 0;
                update("UPDATE playlist SET playlist_private = ? WHERE playlist_id = ?", priv, pl);
                return ok();
            }
            case "delete_playlist.php": {
                int pl = intParam(f, "playlistId");
                update("DELETE FROM playlist_song WHERE playlist_id = ?", pl);
                update("DELETE FROM playlist WHERE playlist_id = ?", pl);
                return ok();
            }
            default:
                return NOT_FOUND;
        }
    }

    static Object search(String sql, Map<String, String> f) throws SQLException {
        String q = str(f, "search").toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return new ArrayList<>();
        q = q.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        return rows(sql, "%" + q + "%");
    }

    // ---------------------------------------------------------------- database

    static PreparedStatement prepare(String sql, int keys, Object... params) throws SQLException {
        PreparedStatement ps = db.prepareStatement(sql, keys);
        for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
        return ps;
    }

    static List<Map<String, Object>> rows(String sql, Object... params) throws SQLException {
        List<Map<String, Object>> list = new ArrayList<>();
        try (PreparedStatement ps = prepare(sql, Statement.NO_GENERATED_KEYS, params); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++)
                    row.put(md.getColumnLabel(i).toLowerCase(Locale.ROOT), rs.getObject(i));
                list.add(row);
            }
        }
        return list;
    }

    static Map<String, Object> one(String sql, Object... params) throws SQLException {
        List<Map<String, Object>> list = rows(sql, params);
        return list.isEmpty() ? null : list.get(0);
    }

    static int update(String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = prepare(sql, Statement.NO_GENERATED_KEYS, params)) {
            return ps.executeUpdate();
        }
    }

    static int insert(String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = prepare(sql, Statement.RETURN_GENERATED_KEYS, params)) {
            ps.executeUpdate();
            try (ResultSet rs = ps.getGeneratedKeys()) {
                rs.next();
                return ((Number) rs.getObject(1)).intValue();
            }
        }
    }

    // ---------------------------------------------------------------- placeholders

    // A 64x64 solid PNG whose colour comes from the file name's hash.
    static byte[] makePng(String name) throws IOException {
        int h = name.hashCode();
        Color c = new Color(64 + ((h >>> 16) & 0xff) % 160, 64 + ((h >>> 8) & 0xff) % 160, 64 + (h & 0xff) % 160);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++) img.setRGB(x, y, c.getRGB());
        return png(img);
    }

    // One second of a 440 Hz sine tone, 22050 Hz mono 16-bit PCM, as WAV.
    static byte[] makeWav() throws IOException {
        int rate = 22050;
        byte[] pcm = new byte[rate * 2];
        for (int i = 0; i < rate; i++) {
            short v = (short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000);
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        AudioFormat fmt = new AudioFormat(rate, 16, 1, true, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), fmt, rate), AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }

    // A QR code of text as a base64 PNG (zxing's QRCodeWriter, drawn pixel by pixel).
    static String makeQr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        return Base64.getEncoder().encodeToString(png(img));
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- JSON

    static class Json {
        static String write(Object v) {
            StringBuilder sb = new StringBuilder();
            write(sb, v);
            return sb.toString();
        }

        static void write(StringBuilder sb, Object v) {
            if (v == null) {
                sb.append("null");
            } else if (v instanceof Number || v instanceof Boolean) {
                sb.append(v);
            } else if (v instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    string(sb, String.valueOf(e.getKey()));
                    sb.append(':');
                    write(sb, e.getValue());
                }
                sb.append('}');
            } else if (v instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) sb.append(',');
                    first = false;
                    write(sb, o);
                }
                sb.append(']');
            } else {
                string(sb, v.toString());
            }
        }

        static void string(StringBuilder sb, String s) {
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20 || c == 0x2028 || c == 0x2029) sb.append(String.format("\\u%04x", (int) c));
                        else sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
