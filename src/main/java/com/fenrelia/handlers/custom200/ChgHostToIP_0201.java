/*
 * Resolves a host name to an IP address. tick answers "false" for a null or empty host. Otherwise
 * it hands the lookup to KYPlatform's runOnThread and returns "true". The address itself reaches
 * the caller only through callback, as "host,ip" or, when resolution fails, "host,".
 */
package com.fenrelia.handlers.custom200;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * desc 将域名解析为 IP, 解析结果以 "host,ip" 的形式回调; a host that cannot be resolved gives "host,".
 */
public class ChgHostToIP_0201 extends H0000 {
    @Override
    protected String tick(final String host) {
        if (!notNullOrEmpty(host)) {
            return "false";
        }

        KYPlatform.getInstance().runOnThread(new Runnable() {

            @Override
            public void run() {
                try {
                    InetAddress serverAddress = InetAddress.getByName(host);
                    String hostAddress = serverAddress.getHostAddress();
                    ChgHostToIP_0201.this.callback(String.format("%s,%s", host, hostAddress));
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    ChgHostToIP_0201.this.callback(String.format("%s,%s", host, ""));
                }
            }
        });

        return "true";
    }

}
