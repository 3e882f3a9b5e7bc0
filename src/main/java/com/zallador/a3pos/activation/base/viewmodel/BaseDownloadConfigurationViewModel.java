/*
 * Runs the configuration download that follows activation as a chain of three background requests:
 * pairing id, then device check, then cashiers. Each request is started from the previous one's
 * success callback. Any failure stops the chain, queues an error toast and hides progress. The
 * last step marks the device activated, starts settings synchronization, reschedules the app
 * operation check on non-POS devices and asks the view to open login. Flags and a pending toast id
 * are kept while no view is bound and are replayed by onBindView, so results that arrive with no
 * view attached still reach the next one.
 */
package com.zallador.a3pos.activation.base.viewmodel;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.ActivationInfo;
import com.zallador.a3pos.R;
import com.zallador.a3pos.activation.base.viewmodel.view.IBaseDownloadConfigurationView;
import com.zallador.a3pos.api.models.DeviceIsExistModel;
import com.zallador.a3pos.api.models.PairingId;
import com.zallador.a3pos.api.network.CheckDeviceAsyncTask;
import com.zallador.a3pos.api.network.DownloadCashiersAsyncTask;
import com.zallador.a3pos.api.network.PidAsyncTask;
import com.zallador.a3pos.api.network.interfaces.CheckDeviceListener;
import com.zallador.a3pos.api.network.interfaces.DownloadCashiersListener;
import com.zallador.a3pos.api.network.interfaces.PidListener;
import com.zallador.a3pos.db.User;
import com.zallador.a3pos.events.GeneralEvent;
import com.zallador.a3pos.utils.RxBus;
import com.zallador.a3pos.utils.SPManager;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import eu.inloop.viewmodel.AbstractViewModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import sk.aldatra.kit.provider.appmanagement.domain.model.AppOperationCheckInitialDelay;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.scheduling.RescheduleAppOperationCheckUseCase;
import sk.aldatra.kit.provider.device.data.DeviceKt;
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationService;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public abstract class BaseDownloadConfigurationViewModel<I extends IBaseDownloadConfigurationView>
    extends AbstractViewModel<I> {

  /**
   * Zero means no toast is pending; Android never assigns 0 as a valid resource id, so it cannot
   * clash with a real string.
   */
  private static final int NOT_VALID_RESOURCE_ID = 0;

  private final Log log = Logging.create("BaseDownloadConfigurationViewModel");

  /**
   * Toast raised while no view was bound; onBindView shows it once and then resets it to zero.
   */
  private int toastResId;
  /**
   * Set when activation finished with no view bound; the next bind consumes it, so login opens
   * only once.
   */
  private boolean startLoginActivity;
  /**
   * True from showConfigurationProgress to hideConfigurationProgress, so a view bound during the
   * chain shows the progress again; onBindView does not clear it.
   */
  private boolean downloadingConfiguration;

  @CallSuper
  @Override
  public void onBindView(@NonNull I view) {
    super.onBindView(view);
    if (startLoginActivity) {
      view.startLoginActivity();
      startLoginActivity = false;
    }
    if (downloadingConfiguration) {
      view.showProgress(R.string.sync_in_progress);
    }
    if (toastResId != NOT_VALID_RESOURCE_ID) {
      view.showToast(toastResId);
      toastResId = NOT_VALID_RESOURCE_ID;
    }
  }

  protected void downloadConfiguration(final Context context, final String deviceId) {
    downloadConfiguration(context, deviceId, false);
  }

  /**
   * When deviceInfoAndPidOnly is true, the cashiers step is skipped and activation finishes right
   * after the device check. Progress is shown before the first request so the view stays busy for
   * the whole chain.
   */
  protected void downloadConfiguration(
      final Context context,
      final String deviceId,
      final boolean deviceInfoAndPidOnly
  ) {
    showConfigurationProgress();

    downloadPid(context, deviceId, deviceInfoAndPidOnly);
  }

  private void downloadPid(
      final Context context,
      final String deviceId,
      final boolean deviceInfoAndPidOnly
  ) {
    // Runs on the thread pool executor instead of AsyncTask's serial default. The returned
    // PairingId is not read here; only success moves the chain on to the device check.
    new PidAsyncTask(
        context,
        "A3Mobile",
        deviceId,
        new PidListener() {

          @Override
          public void onPidSuccess(PairingId pairingId) {
            log.send(new Event.Info.Verbose("onPidSuccess"));
            downloadDeviceInfo(context, deviceId, deviceInfoAndPidOnly);
          }

          @Override
          public void onPidFailure(Exception e) {
            log.send(new Event.Error.Verbose(e));
            sendToast(R.string.baasbox_error_downloading_pid);
            hideConfigurationProgress();
          }

        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  private void downloadDeviceInfo(
      final Context context,
      final String deviceId,
      final boolean deviceInfoAndPidOnly
  ) {
    // This instance is shared by the device check, the first-run handling and, in short mode,
    // finishActivationProcess.
    final SPManager spManager = new SPManager(context);
    new CheckDeviceAsyncTask(
        spManager,
        "A3Mobile",
        deviceId,
        true,
        new CheckDeviceListener() {

          @Override
          public void onCheckDeviceSuccess(DeviceIsExistModel deviceIsExistModel) {
            log.send(new Event.Info.Verbose("onCheckDeviceSuccess"));
            // In short mode, the first-run flag is cleared and the activation info file deleted
            // only on the first run, as at the end of the full flow, and activation finishes here.
            if (deviceInfoAndPidOnly) {
              if (spManager.isFirstRun()) {
                spManager.setFirstRun(false);
                ActivationInfo.deleteActivationInfoFile(context);
              }
              log.send(new Event.Info.Verbose("Just DeviceInfo and PID mode, any other steps skipped ..."));
              hideConfigurationProgress();
              finishActivationProcess(spManager);
            } else {
              downloadCashiers(context, deviceId);
            }
            // Published after every successful device check in both modes, once the next step has
            // been started or activation has finished.
            RxBus.publish(0, new GeneralEvent());
          }

          @Override
          public void onCheckDeviceFailure(Exception e) {
            log.send(new Event.Error.Verbose(e));
            sendToast(R.string.baasbox_error_downloading_device_info);
            hideConfigurationProgress();
          }

        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  private void downloadCashiers(final Context context, final String deviceId) {
    new DownloadCashiersAsyncTask(
        context,
        "A3Mobile",
        deviceId,
        new DownloadCashiersListener() {

          // The downloaded users are not read here; success alone finishes activation.
          @Override
          public void onDownloadCashiersSuccess(List<User> users) {
            log.send(new Event.Info.Verbose("onDownloadCashiersSuccess"));
            final SPManager spManager = new SPManager(context);
            // The activation info file is deleted only while the first-run flag is set; later runs
            // skip it.
            if (spManager.isFirstRun()) {
              spManager.setFirstRun(false);
              ActivationInfo.deleteActivationInfoFile(context);
            }
            // Progress is hidden before finishing, so a view bound afterwards sees only the
            // pending login request and no progress.
            hideConfigurationProgress();
            finishActivationProcess(spManager);
          }

          @Override
          public void onDownloadCashiersFailure(Exception e) {
            log.send(new Event.Error.Verbose(e));
            sendToast(R.string.baasbox_error_downloading_cashiers);
            hideConfigurationProgress();
          }

        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Shows the toast now if a view is bound. Otherwise only the latest id is kept, so an earlier
   * pending toast is overwritten.
   */
  protected void sendToast(@StringRes final int toastResId) {
    if (getView() != null) {
      getView().showToast(toastResId);
    } else {
      this.toastResId = toastResId;
    }
  }

  /**
   * With no view bound, the request is stored and carried out by the next onBindView.
   */
  private void startLoginActivity() {
    if (getView() != null) {
      getView().startLoginActivity();
    } else {
      startLoginActivity = true;
    }
  }

  /**
   * The flag records the state for the next bind, whether or not a view receives the call now.
   */
  protected void showConfigurationProgress() {
    downloadingConfiguration = true;
    getViewOptional().showProgress(R.string.sync_in_progress);
  }

  protected void hideConfigurationProgress() {
    downloadingConfiguration = false;
    getViewOptional().hideProgress();
  }

  /**
   * The activated flag is saved before synchronization starts and before login opens. Dependencies
   * come from a Hilt entry point on the application-level component, resolved on each call.
   */
  private void finishActivationProcess(final SPManager spManager) {
    spManager.setActivated(true);

    final EntryPointInterface epi = EntryPointAccessors.fromApplication(AldaTraApplication.getContext(), EntryPointInterface.class);

    epi.getSynchronizationService().start();

    // Only a device that is not a POS has its app operation check rescheduled, with zero initial
    // delay.
    if (!DeviceKt.isPos()) {
      epi.rescheduleAppOperationCheckUseCase().invoke(new AppOperationCheckInitialDelay(0L, TimeUnit.MILLISECONDS));
    }

    startLoginActivity();
  }

  /**
   * ActivationConfirmationViewModel returns false.
   */
  protected abstract boolean isDemo();

  /**
   * Hilt entry point in the singleton component that exposes the two services
   * finishActivationProcess needs.
   */
  @EntryPoint
  @InstallIn(SingletonComponent.class)
  interface EntryPointInterface {

    SettingsSynchronizationService getSynchronizationService();

    RescheduleAppOperationCheckUseCase rescheduleAppOperationCheckUseCase();
  }
}
