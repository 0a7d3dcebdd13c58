package com.elreno.encrypt.busi.enc;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Stand-in for the encryption center's echo of a CA decryption host; the CA devices can't be had
 * here. A host answers when it resolves and is reachable within a short timeout.
 */
public class CAEchoServiceStub implements CAEchoService {

    private static final int TIMEOUT_MILLIS = 1000;

    @Override
    public boolean echo(String ip) {
        try {
            return InetAddress.getByName(ip).isReachable(TIMEOUT_MILLIS);
        } catch (IOException e) {
            return false;
        }
    }
}
