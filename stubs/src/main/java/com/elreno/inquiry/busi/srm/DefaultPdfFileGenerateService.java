package com.elreno.inquiry.busi.srm;

import com.elreno.common.bo.RspInfoBO;
import com.elreno.inquiry.busi.bo.srm.DefaultPdfFileReqBO;

/**
 * Service interface of the inquiry center (default PDF), whose server can't be had here; DefaultPdfFileGenerateServiceStub stands in for it.
 */
public interface DefaultPdfFileGenerateService {

    RspInfoBO execute(DefaultPdfFileReqBO req);
}
