package com.fenrelia.thds;

import com.fenrelia.KYPlatform;

import org.json.JSONArray;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The game's log: a file a day under the app's writable folder.
 */
public class LogUtils extends BaseUtils {

    private File logDir() {
        return new File(KYPlatform.stream().getAppWritablePath(), "log");
    }

    /**
     * Appends content as a line to today's log file.
     */
    public void setLog(String content) {
        File dir = logDir();
        dir.mkdirs();
        File file = new File(dir, KYPlatform.current_time_to_string("yyyy-MM-dd") + ".log");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(content + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The log files' paths as a JSON array.
     */
    public String getFileListJsonString() {
        JSONArray paths = new JSONArray();
        File[] files = logDir().listFiles();
        if (files != null) {
            for (File file : files) {
                paths.put(file.getAbsolutePath());
            }
        }
        return paths.toString();
    }
}
