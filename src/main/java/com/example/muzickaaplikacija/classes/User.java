/*
 * Holds only a user's numeric id, set after the empty constructor.
 */
package com.example.muzickaaplikacija.classes;

public class User {
    private int id;

    public User() {
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
}
