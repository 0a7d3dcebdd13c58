package com.elreno.encrypt.busi.bo.enc;

import com.elreno.common.busi.bo.RspBusiBaseBO;

/**
 * Stand-in for the response of the quote push to review of the encryption center, which can't be had here.
 */
public class QuoteInfoMessageRspBO extends RspBusiBaseBO {

}
