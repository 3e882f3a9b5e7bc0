/*
 * Implements the network interface on top of a device communication manager, acting only on its
 * mobile channel. configureApn enables the channel, writes the APN, user name and password from
 * ApnInfo, then enables the channel again. enableMobileNetwork switches the same channel on or
 * off. Both methods log their progress and return false instead of throwing when a
 * ChannelException occurs.
 */
package br.com.calnolio.posandroid.pax.emvlib.network;

import br.com.calnolio.payment.domain.datamodel.ApnInfo;
import br.com.calnolio.payment.domain.factory.logger.LoggerFactory;
import br.com.calnolio.payment.domain.interfaces.NetworkApi;

import com.pax.dal.IChannel;
import com.pax.dal.IDalCommManager;
import com.pax.dal.entity.EChannelType;
import com.pax.dal.entity.MobileParam;
import com.pax.dal.exceptions.ChannelException;

public class PaxNetwork implements NetworkApi {
  private IDalCommManager commManager;

  public PaxNetwork(IDalCommManager commManager) {
    this.commManager = commManager;
  }

  @Override
  public boolean configureApn(ApnInfo apnInfo) {
    LoggerFactory.getLogger().d("PAL", "Starting to configure APN");

    // Any ChannelException from getChannel, either enable call or setMobileParam ends the method
    // with false, even if some of these steps have already taken effect; other exception types are
    // not caught here.
    try {
      IChannel channel = commManager.getChannel(EChannelType.MOBILE);
      channel.enable();

      MobileParam mobileParam = new MobileParam();

      mobileParam.setApn(apnInfo.getApn());
      mobileParam.setUsername(apnInfo.getUser());
      mobileParam.setPassword(apnInfo.getPassword());

      commManager.setMobileParam(mobileParam);

      channel.enable();
      LoggerFactory.getLogger().d("PAL", "APN configured");
      return true;
    } catch (ChannelException e) {
      LoggerFactory.getLogger().d("PAL", "Failed to configure APN");
      e.printStackTrace();
      return false;
    }
  }

  @Override
  public boolean enableMobileNetwork(boolean enable) {
    LoggerFactory.getLogger().d("PAL", "Starting to change mobile network - enable " + enable);

    // The channel is fetched again on each call rather than cached. True means the enable or
    // disable call returned without a ChannelException.
    try {
      if (enable) {
        commManager.getChannel(EChannelType.MOBILE).enable();
      } else {
        commManager.getChannel(EChannelType.MOBILE).disable();
      }

      LoggerFactory.getLogger().d("PAL", "mobile network changed");
      return true;
    } catch (ChannelException e) {
      LoggerFactory.getLogger().e("PAL", "Error setting mobile data state " + e.getMessage());
      e.printStackTrace();
      return false;
    }
  }
}
