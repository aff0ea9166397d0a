package com.example.muzickaaplikacija.activities;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.example.muzickaaplikacija.classes.Song;

public class HomeActivity extends AppCompatActivity {
    public static Song currentSong;
    public static int songPositionInList;
    public static DrawerLayout drawerLayout;
    public static ActionBarDrawerToggle drawerToggle;

    public void checkConnection() {
    }
}
