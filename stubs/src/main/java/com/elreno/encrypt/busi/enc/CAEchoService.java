package com.elreno.encrypt.busi.enc;

/**
 * Service interface of the encryption center (CA decryption host echo), whose server can't be had here; CAEchoServiceStub stands in for it.
 */
public interface CAEchoService {

    boolean echo(String ip);
}
