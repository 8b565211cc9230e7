package com.fenrelia.handlers.infos0000;

import android.os.Environment;
import android.os.StatFs;

import com.fenrelia.handlers.H0000;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDistInfo_0016 extends H0000 {
    /*  参数 : 获得容量的目录。传入null或"" 为获取外部存储，传入"system"为获取系统存储，其他为获取指定目录
        result: 成功时为空，失败时为异常信息
        path: 实际查询的目录
        blockSize : - long - 单个块的大小
        blockCount : - long - 块的数量
        availCount : - long - 可用块的数量
        total : - long - 总共的容量
        available : - long - 可用的容量
        type : - int -   0    可用
    返回的容量是用blocksize * count */
    private String buildResp(long bloTempsize, long bloMapcount, long avaregetount,
                             long total, long available, int type, String origin, String sports) {
        // Every field is always written; -1 in a size field means no StatFs was queried.
        JSONObject jo = new JSONObject();
        try {
            jo.put("blockSize", bloTempsize);
            jo.put("blockCount", bloMapcount);
            jo.put("availCount", avaregetount);
            jo.put("total", total);
            jo.put("available", available);
            jo.put("type", type);
            jo.put("result", origin);
            jo.put("path", sports);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    @Override
    protected String tick(String param) {
        /*
         *    0 : 可用
         *    -2: 获取路径或容量时发生异常
         *    -1: 指定目录无法创建StatFs对象
         * */
        int rsp = 0;

        String resultMsg = "";

        String path2show = "";
        // All size fields stay -1 unless a StatFs is obtained.
        long bloTempsize = -1;
        long bloMapcount = -1;
        long avaregetount = -1;
        long total = -1;
        long available = -1;

        try {
            StatFs sf = null;
            // null, "" and "system" share this branch; only "system" maps to the root directory,
            // the other two to external storage.
            if (param == null || "".equals(param) || ("system".equals(param))) {
                String sysPath;
                if (!"system".equals(param)) {
                    boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
                    if (mounted){
                        sysPath = Environment.getExternalStorageDirectory().getPath();
                    }else {
                        // Unmounted external storage leaves sf null, so the reply has type 0, an
                        // empty path and sizes of -1.
                        sysPath = "";
                    }
                } else {
                    sysPath = Environment.getRootDirectory().getPath();
                }
                path2show = sysPath;
                if (!"".equals(sysPath)){
                    sf = new StatFs(sysPath);
                }
            } else {
                try {
                    String dirPath = new File(param).getPath();
                    // The path is recorded before StatFs is built, so it is in the reply even when
                    // StatFs fails with type -1.
                    path2show = dirPath;
                    sf = new StatFs(param);
                } catch (Exception e) {
                    resultMsg = e.getLocalizedMessage();
                    rsp = -1;
                }
            }

            if (sf != null) {
                bloTempsize = sf.getBlockSizeLong();
                bloMapcount = sf.getBlockCountLong();
                avaregetount = sf.getAvailableBlocksLong();//得到可用的存储容量个数
                // Sizes are block size times count, e.g. 4096 * 1000000 = 4096000000 bytes, which
                // needs long.
                total = (bloTempsize * bloMapcount);
                available = bloTempsize * avaregetount;
            }
        } catch (Exception e) {
            // Errors outside the caller-path branch give type -2 with the exception message.
            rsp = -2;
            resultMsg = e.getLocalizedMessage();
        }

        return buildResp(
                bloTempsize,
                bloMapcount,
                avaregetount,
                total,
                available,
                rsp,
                resultMsg,
                path2show
        );
    }
}
