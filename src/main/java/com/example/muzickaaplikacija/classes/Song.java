/*
 * Mutable record for one song, built from each element of a songs JSON array: id, name, cover URL,
 * audio file URL, artist name as text and a listener count.
 */
package com.example.muzickaaplikacija.classes;

public class Song {
    private int id;
    private String name;
    private String imgPath;
    /**
     * Holds the playable file's URL, while imgPath holds the cover's URL.
     */
    private String path;
    private String artist;
    private int listeners;

    public Song() {
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImgPath() { return imgPath; }
    public void setImgPath(String imgPath) { this.imgPath = imgPath; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public int getListeners() { return listeners; }
    public void setListeners(int listeners) { this.listeners = listeners; }
}
