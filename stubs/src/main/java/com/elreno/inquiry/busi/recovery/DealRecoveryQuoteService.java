package com.elreno.inquiry.busi.recovery;

import com.elreno.inquiry.busi.bo.recovery.RecoveryQuoteReqBO;

/**
 * Service interface of the inquiry center (recovery write-back), whose server can't be had here; DealRecoveryQuoteServiceStub stands in for it.
 */
public interface DealRecoveryQuoteService {

    void dealFinishRecovery(RecoveryQuoteReqBO req);
}
