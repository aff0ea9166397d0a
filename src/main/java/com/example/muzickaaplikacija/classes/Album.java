/*
 * Plain data holder for one album as the fragments build it from a server JSON reply: numeric id,
 * name, year, image URL, genre id and artist name, all filled through setters after the empty
 * constructor.
 */
package com.example.muzickaaplikacija.classes;

public class Album {
    private int id;
    private String name;
    private int year;
    /**
     * Holds a full URL, built by the fragments from the file name the server returns.
     */
    private String imgPath;
    private int genreId;
    private String artist;

    public Album() {
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public String getImgPath() { return imgPath; }
    public void setImgPath(String imgPath) { this.imgPath = imgPath; }
    public int getGenreId() { return genreId; }
    public void setGenreId(int genreId) { this.genreId = genreId; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
}
