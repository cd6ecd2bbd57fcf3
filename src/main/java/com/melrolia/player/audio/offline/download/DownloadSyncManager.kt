/*
 * Keeps offline cloudcast records, DRM licences and the download service queue in step. When a
 * download enters the downloading state, a licence is fetched for its URI if a licence downloader
 * is present, and the returned key set id is recorded. On removal, the matching cloudcast's
 * licence and record are deleted. syncDownloadsWithOfflineStore re-queues each cloudcast the store
 * still marks as downloading but which has no active download.
 */
package com.melrolia.player.audio.offline.download

import android.content.Context
import android.net.Uri
import com.crashlytics.android.Crashlytics
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadService
import com.melrolia.audio.offline.OfflineDataStore
import com.melrolia.audio.offline.OfflineState
import com.melrolia.common.util.Optional
import com.melrolia.player.audio.offline.drm.LicenseDownloadTask
import com.melrolia.player.audio.offline.drm.LicenseDownloader
import com.melrolia.player.audio.service.OfflineDownloadService
import com.melrolia.player.audio.util.DownloadActionUtil
import com.melrolia.player.logging.mxlogger.MXLogger

class DownloadSyncManager(
    private val offlineDataStore: OfflineDataStore,
    private val offlineLicenseDownloader: Optional<LicenseDownloader>,
    private val mxLogger: MXLogger
) {

  /**
   * The licence arrives through the listener callback, and onLicenseStored keys the id by the
   * request URI, so the recorder must match records by that same URI.
   */
  fun handleStateDownloading(download: Download, downloadDataStoreRecorder: DownloadDataStoreRecorder) {
    if (offlineLicenseDownloader.isPresent) {
      offlineLicenseDownloader.get().downloadLicense(download.request.uri,
          object : LicenseDownloadTask.Listener {
            override fun onLicenseStored(keySetId: ByteArray) {
              downloadDataStoreRecorder.setLicenseKeySetId(
                  download.request.uri,
                  keySetId
              )
            }

            // Licence errors are logged and reported but not rethrown, so the download continues
            // without a stored key set id.
            override fun onError(error: Throwable) {
              mxLogger.logInfoEvent("OfflineDownloadService", "onError", error.localizedMessage)
              Crashlytics.getInstance().core.logException(error)
            }
          })
    }
  }

  fun handleStateRemoving(download: Download, downloadIdentifierFactory: DownloadIdentifier.Factory) {
    // The request data holds what DownloadIdentifier.from wrote when the download was queued, and
    // its id selects the offline cloudcast record.
    val downloadIdentifier = downloadIdentifierFactory.build(download.request.data)
    val offlineCloudcast = offlineDataStore.getOfflineCloudcastFromId(downloadIdentifier.id)

    // A download with no matching record is ignored, so removing an already deleted cloudcast does
    // nothing.
    if (offlineCloudcast != null) {
      if (offlineLicenseDownloader.isPresent) {
        offlineLicenseDownloader.get().deleteLicense(offlineCloudcast)
      }
      // Only the record delete runs inside the store transaction; the licence is deleted before
      // it, outside the transaction.
      offlineDataStore.beginTransaction()
      offlineDataStore.delete(offlineCloudcast)
      offlineDataStore.commitTransaction()
    }
  }

  /**
   * Queues a download for every offline cloudcast in the downloading state that has no active download.
   */
  fun syncDownloadsWithOfflineStore(context: Context, activeDownloads: Array<Uri>) {
    val offlineCloudcasts = offlineDataStore.offlineCloudcasts
    for (offlineCloudcast in offlineCloudcasts) {
      // Sanity checks, we only care about offlineCloudcasts that in the downloading state
      if (offlineCloudcast.state != OfflineState.DOWNLOADING) {
        mxLogger.logInfoEvent("syncDownloadsWithOfflineStore", "Ignoring offlineCloudcast cloudcastId", offlineCloudcast.cloudcastId)
        mxLogger.logInfoEvent("syncDownloadsWithOfflineStore", "Ignoring state", offlineCloudcast.state.toString())
        mxLogger.logInfoEvent("syncDownloadsWithOfflineStore", "Ignoring remoteUrl", offlineCloudcast.remoteUrl)
        continue
      }

      // Find all currently active downloads that match the remote url of the offline cloudcast
      val results = mutableListOf<Uri>()
      // Matching compares the URI's string form with the stored remoteUrl exactly, so a
      // differently encoded form of the same address is treated as not active.
      for (activeDownload in activeDownloads) {
        if (activeDownload.toString() == offlineCloudcast.remoteUrl) {
          results.add(activeDownload)
        }
      }

      // For example, if activeDownloads holds the cloudcast's URL once, results has size 1 and
      // nothing is queued; with an empty array, every downloading cloudcast is queued.
      if (results.size > 0) {
        // If we have results we don't care
        mxLogger.logInfoEvent("syncDownloadsWithOfflineStore", "cloudcast.remoteUrl not in activeDownloads", offlineCloudcast.remoteUrl)
      } else {
        // If we don't have results we queue that up
        val uri = Uri.parse(offlineCloudcast.remoteUrl)
        val data = DownloadIdentifier.from(offlineCloudcast)
        val request = DownloadActionUtil.createDownloadRequest(uri, data)

        // The final true asks for OfflineDownloadService to be started in the foreground.
        DownloadService.sendAddDownload(
              context, OfflineDownloadService::class.java, request, true)

        mxLogger.logInfoEvent("syncDownloadsWithOfflineStore", "starting Download cloudcastId", offlineCloudcast.cloudcastId)
        mxLogger.logInfoEvent("syncDownloadsWithOfflineStore", "starting Download remoteUrl", offlineCloudcast.remoteUrl)
      }
    }
  }
}
