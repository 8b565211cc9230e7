package com.fenrelia.thds;

import android.media.MediaRecorder;
import android.text.TextUtils;

import com.fenrelia.bean.ResponseModel;
import com.fenrelia.bean.voice.StartRecordModel;

/**
 * Records the microphone into a file.
 */
public class VoiceUtils extends BaseUtils {

    public interface OnVoiceStartRecordListener {
        void onRecordStart(ResponseModel<StartRecordModel> response);
    }

    private MediaRecorder recorder;

    /**
     * Starts recording the microphone into path (AMR narrow band) and tells the listener whether
     * it started; on failure the reason is in getExt(). A recording still running is let go first.
     */
    public void startRecord(String path, OnVoiceStartRecordListener listener) {
        if (TextUtils.isEmpty(path)) {
            listener.onRecordStart(new ResponseModel<StartRecordModel>(false, "error", "path is empty"));
            return;
        }
        if (recorder != null) {
            recorder.release();
        }
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            listener.onRecordStart(new ResponseModel<StartRecordModel>(false, "error", e.toString()));
            return;
        }
        listener.onRecordStart(new ResponseModel<StartRecordModel>(true, "success", path));
    }
}
