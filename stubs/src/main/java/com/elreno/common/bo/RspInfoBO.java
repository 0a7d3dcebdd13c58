package com.elreno.common.bo;

import com.elreno.common.busi.bo.RspBusiBaseBO;

/**
 * Stand-in for the base response of the common library, which can't be had here.
 */
public class RspInfoBO extends RspBusiBaseBO {
}
