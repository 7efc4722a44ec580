package com.quasavex.nest.a;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The agent's record store: one JSON record a line in a file of the app, kept until it is sent. */
public class e {
    private static File file;

    public static synchronized void a(Context context) {
        file = new File(context.getFilesDir(), "nest_records");
    }

    /** Adds a record. */
    public static synchronized void a(JSONObject record) {
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write((record.toString() + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException ex) {
            com.quasavex.nest.c.b.c("NestAgent", "record not kept: " + ex.getMessage());
        }
    }

    /** The records kept. */
    public static synchronized JSONArray a() {
        JSONArray records = new JSONArray();
        if (file == null || !file.exists()) {
            return records;
        }
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (!line.isEmpty()) {
                    try {
                        records.put(new JSONObject(line));
                    } catch (JSONException ex) {
                        com.quasavex.nest.c.b.c("NestAgent", "record unreadable: " + ex.getMessage());
                    }
                }
            }
        } catch (IOException ex) {
            com.quasavex.nest.c.b.c("NestAgent", "records unreadable: " + ex.getMessage());
        }
        return records;
    }

    /** Keeps only the records [keep] (after the others were sent). */
    public static synchronized void a(JSONArray keep) {
        file.delete();
        for (int n = 0; n < keep.length(); n++) {
            a(keep.optJSONObject(n));
        }
    }
}
