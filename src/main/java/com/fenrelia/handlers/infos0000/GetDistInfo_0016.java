/*
 * Reports the capacity of a storage location as a JSON string: tick picks a path from the
 * parameter, queries it with StatFs, and passes every figure to buildResp. A null or empty
 * parameter selects external storage, "system" selects the system root directory, and anything
 * else is treated as a directory path. Sizes stay -1 when no StatFs is built, and type records the
 * outcome: 0 normally, -1 when the given path fails, -2 on any other exception.
 */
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
    private String buildResp(long blockSize, long blockCount, long availCount,
                             long total, long available, int type, String result, String path) {
        // JSONException is caught and printed, so a failed put yields an object holding only the
        // keys added before it.
        JSONObject jo = new JSONObject();
        try {
            jo.put("blockSize", blockSize);
            jo.put("blockCount", blockCount);
            jo.put("availCount", availCount);
            jo.put("total", total);
            jo.put("available", available);
            jo.put("type", type);
            jo.put("result", result);
            jo.put("path", path);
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
        long blockSize = -1;
        long blockCount = -1;
        long availCount = -1;
        long total = -1;
        long available = -1;

        try {
            StatFs sf = null;
            // When external storage is not mounted the path becomes empty and no StatFs is
            // created, so the result has type 0, all sizes -1 and an empty path.
            if (param == null || "".equals(param) || ("system".equals(param))) {
                String sysPath;
                if (!"system".equals(param)) {
                    boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
                    if (mounted){
                        sysPath = Environment.getExternalStorageDirectory().getPath();
                    }else {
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
                // A failure here sets type -1 but keeps the path, so the caller can tell which
                // directory could not be queried.
                try {
                    String dirPath = new File(param).getPath();
                    path2show = dirPath;
                    sf = new StatFs(param);
                } catch (Exception e) {
                    resultMsg = e.getLocalizedMessage();
                    rsp = -1;
                }
            }

            if (sf != null) {
                blockSize = sf.getBlockSizeLong();
                blockCount = sf.getBlockCountLong();
                availCount = sf.getAvailableBlocksLong();//得到可用的存储容量个数
                // Capacities are block size times count, e.g. 4096-byte blocks with 1000 available
                // gives 4,096,000 bytes available.
                total = (blockSize * blockCount);
                available = blockSize * availCount;
            }
        } catch (Exception e) {
            rsp = -2;
            resultMsg = e.getLocalizedMessage();
        }

        return buildResp(
                blockSize,
                blockCount,
                availCount,
                total,
                available,
                rsp,
                resultMsg,
                path2show
        );
    }
}
