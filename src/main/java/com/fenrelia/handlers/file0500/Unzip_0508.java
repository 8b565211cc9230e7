/*
 * Extracts a zip archive. The JSON argument supplies "zip" (the archive path) and "path" (the
 * target directory), and both default to empty. The outcome is reported through callback from the
 * listener: success() on success, or error() after printing the failure message.
 */
package com.fenrelia.handlers.file0500;

import com.fenrelia.KYPlatform;
import com.fenrelia.bean.ResponseModel;
import com.fenrelia.bean.file.UnZipModel;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.StreamUtil;

import org.json.JSONObject;

/**
 * desc 解压
 */
public class Unzip_0508 extends H0000 {
    @Override
    protected String tick(final String jsonStr){
        JSONObject json = str2Json(jsonStr);
        String zipPath = getJValue(json, "zip", "");
        String targetPath = getJValue(json, "path", "");
        KYPlatform.stream().unZip(zipPath, targetPath, new StreamUtil.OnUnZipListener() {
            @Override
            public void onUnZipResult(ResponseModel<UnZipModel> responseModel) {
                if (responseModel.isSucceed()) {
                    callback(success());
                } else {
                    print(responseModel.getMsg());
                    callback(error());
                }
            }
        });
        // This return happens whatever the extraction result is; only the listener's callback
        // tells the caller whether it worked.
        return success();
    }
}
