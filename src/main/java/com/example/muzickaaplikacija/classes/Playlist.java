/*
 * Mutable record for a playlist: id, name, a private flag, the owning user's id and two image
 * paths. The boolean is read through getPrivate and written through setPrivate, not the usual
 * isPrivate form; unset fields hold 0, false or null.
 */
package com.example.muzickaaplikacija.classes;

public class Playlist {
    private int id;
    private String name;
    private boolean isPrivate;
    private int userId;
    private String img1Path;
    private String img2Path;

    public Playlist() {
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean getPrivate() { return isPrivate; }
    public void setPrivate(boolean isPrivate) { this.isPrivate = isPrivate; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getImg1Path() { return img1Path; }
    public void setImg1Path(String img1Path) { this.img1Path = img1Path; }
    public String getImg2Path() { return img2Path; }
    public void setImg2Path(String img2Path) { this.img2Path = img2Path; }
}
