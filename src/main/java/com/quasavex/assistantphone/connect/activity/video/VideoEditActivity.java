package com.quasavex.assistantphone.connect.activity.video;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The co-recording editor the record page opens with the headset recording ("path1") and the phone
 * recording ("path2"). Its editing (the VideoEdit* listeners over the effect engine) is not joined yet.
 */
public class VideoEditActivity extends AppCompatActivity {
}
