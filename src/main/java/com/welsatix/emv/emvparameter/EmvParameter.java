package com.welsatix.emv.emvparameter;

/**
 * 在报送EMV参数之前要将参数打包为BER-TLV数据格式,该接口就是对EMV参数进行打包操作
 */
public interface EmvParameter {

    /**
     * 打包Emv参数
     *
     * @return 打包后的参数
     * @throws EmvParameterException 参数不合法时抛出
     */
    String pack() throws EmvParameterException;
}
