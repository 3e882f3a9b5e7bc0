package com.zallador.a3pos.api.models;

/**
 * One file offered by the portal's file list (DownloadFilesAsyncTask).
 */
public class FileModel {
}
