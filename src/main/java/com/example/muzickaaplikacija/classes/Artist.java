/*
 * Mutable record for one artist, filled field by field from an artist JSON object: id, name, full
 * image URL, description text, listener count and genre id. There is no validation, and any field
 * left unset keeps Java's default of 0 or null.
 */
package com.example.muzickaaplikacija.classes;

public class Artist {
    private int id;
    private String name;
    private String imgPath;
    private String description;
    private int listeners;
    private int genreId;

    public Artist() {
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImgPath() { return imgPath; }
    public void setImgPath(String imgPath) { this.imgPath = imgPath; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getListeners() { return listeners; }
    public void setListeners(int listeners) { this.listeners = listeners; }
    public int getGenreId() { return genreId; }
    public void setGenreId(int genreId) { this.genreId = genreId; }
}
