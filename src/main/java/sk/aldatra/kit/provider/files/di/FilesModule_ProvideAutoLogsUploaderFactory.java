/*
 * Builds the AutoLogsUploader from a coroutine scope, the remote settings repository, an export
 * logs scheduler and the settings upload use case, by delegating to
 * FilesModule.INSTANCE.provideAutoLogsUploader. The four providers are held unresolved until
 * get(), which fetches each once per call in constructor order and passes them to the static
 * provide method. That method throws if the module returns null, so injection sites never receive
 * a null uploader.
 */
package sk.aldatra.kit.provider.files.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import sk.aldatra.kit.provider.files.data.AutoLogsUploader;
import sk.aldatra.kit.provider.files.domain.ExportLogsScheduler;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.provider.synchronization.settings.domain.UploadSettingsUseCase;

public final class FilesModule_ProvideAutoLogsUploaderFactory implements Factory<AutoLogsUploader> {
  /**
   * Supplies the CoroutineScope handed to the uploader; which dispatcher it runs on is decided by
   * the binding behind this provider.
   */
  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  /**
   * Typed as the ExportLogsScheduler interface; the uploader receives whatever implementation is
   * bound to it.
   */
  private final Provider<ExportLogsScheduler> exportLogsSchedulerImplProvider;

  private final Provider<UploadSettingsUseCase> uploadSettingsUseCaseProvider;

  public FilesModule_ProvideAutoLogsUploaderFactory(
      Provider<CoroutineScope> ioCoroutineScopeProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<ExportLogsScheduler> exportLogsSchedulerImplProvider,
      Provider<UploadSettingsUseCase> uploadSettingsUseCaseProvider) {
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.exportLogsSchedulerImplProvider = exportLogsSchedulerImplProvider;
    this.uploadSettingsUseCaseProvider = uploadSettingsUseCaseProvider;
  }

  @Override
  public AutoLogsUploader get() {
    // Argument order must match the module method: scope, remote settings, scheduler, upload use
    // case.
    return provideAutoLogsUploader(ioCoroutineScopeProvider.get(), remoteSettingsRepositoryProvider.get(), exportLogsSchedulerImplProvider.get(), uploadSettingsUseCaseProvider.get());
  }

  public static FilesModule_ProvideAutoLogsUploaderFactory create(
      Provider<CoroutineScope> ioCoroutineScopeProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<ExportLogsScheduler> exportLogsSchedulerImplProvider,
      Provider<UploadSettingsUseCase> uploadSettingsUseCaseProvider) {
    return new FilesModule_ProvideAutoLogsUploaderFactory(ioCoroutineScopeProvider, remoteSettingsRepositoryProvider, exportLogsSchedulerImplProvider, uploadSettingsUseCaseProvider);
  }

  public static AutoLogsUploader provideAutoLogsUploader(CoroutineScope ioCoroutineScope,
      RemoteSettingsRepository remoteSettingsRepository,
      ExportLogsScheduler exportLogsSchedulerImpl, UploadSettingsUseCase uploadSettingsUseCase) {
    // A null from the module becomes an exception at this point.
    return Preconditions.checkNotNullFromProvides(FilesModule.INSTANCE.provideAutoLogsUploader(ioCoroutineScope, remoteSettingsRepository, exportLogsSchedulerImpl, uploadSettingsUseCase));
  }
}
