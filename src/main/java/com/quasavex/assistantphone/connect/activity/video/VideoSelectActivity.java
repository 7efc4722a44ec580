package com.quasavex.assistantphone.connect.activity.video;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The local-video picker the record page's "local video" button opens. Its list (the VideoSelect*
 * listeners) is not joined yet.
 */
public class VideoSelectActivity extends AppCompatActivity {
}
