/*
 * Starts a voice recording through the platform, using msg as the file path, or an empty path when
 * msg is null or empty. The listener only logs the start or the failure, and tick returns success
 * at once.
 */
package com.fenrelia.handlers.voice0400;

import com.fenrelia.KYPlatform;
import com.fenrelia.bean.ResponseModel;
import com.fenrelia.bean.voice.StartRecordModel;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.VoiceUtils;

public class StartRecord_0400 extends H0000 {

    public final static String RE_PATH = "path";



    @Override
    protected String tick(final String msg) {

        String filePath = msg;
        if(!notNullOrEmpty(msg)) filePath = ""  ;

        KYPlatform.voice().startRecord(filePath, new VoiceUtils.OnVoiceStartRecordListener() {
            @Override
            public void onRecordStart(ResponseModel<StartRecordModel> response) {

                if(response.isSucceed()){
                    print("#开始录音");
                }else {
                    print("#录音错误:"+response.getExt());
                }

            }
        });
        return success();
    }
}
