package com.bradavik.coddingerstudio.tasbih;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

// Tells what the three dzikr are; opened by MainActivity's about button.
public class about extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
