/*
 * Keeps a queue of parking records for each configuration in a Room database and sends them in
 * background coroutines. Records enter through parkingData or addData. startParking launches one
 * IO job per configuration id. Each job reads that configuration's rows, passes each row to a
 * provider chosen by the configuration's kind and posts each result to notifyParkingResult. jobs
 * tracks the last job for each id, and a Mutex per id in sendLocks stops two jobs for the same id
 * from sending at once. Configuration calls go straight to the configuration DAO.
 */
package sk.aldatra.parking

import dagger.hilt.android.lifecycle.HiltViewModel

import android.util.LongSparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.parking.io.ParkingProvider
import sk.aldatra.parking.io.fiskalpro.FiskalProMobileParkingProvider
import sk.aldatra.parking.io.void_.logging.ParkingLog
import sk.aldatra.parking.room.ParkingDatabase
import sk.aldatra.parking.room.entity.ParkingConfigurationEntity
import sk.aldatra.parking.room.entity.ParkingDataEntity

@HiltViewModel
class ParkingViewModel @Inject constructor(
    val parkingDatabase: ParkingDatabase
) : ViewModel(), ParkingDataInterface, ParkingConfigInterface {

    private val log by lazy { Logging("ParkingViewModel") }

    /**
     * Holds the last job launched for each configuration id. An entry is replaced on each start
     * and removed on a single-id cancel.
     */
    private val jobs = LongSparseArray<Job>()

    /**
     * Holds one Mutex per configuration id, created on first use and kept afterwards. A new job
     * waits here until an earlier job for the same id leaves its locked block.
     */
    private val sendLocks = ConcurrentHashMap<Long, Mutex>()

    /**
     * Gets one result for each row that is tried. It is set with postValue, so a main-thread
     * observer may see only the latest of several quick results.
     */
    val notifyParkingResult = MutableLiveData<ParkingCommunicationResult>()

    // region ParkingDataInterface
    override fun parkingData(data: ParkingDataEntity): Long {
        // Stops the running job before the insert, so the restarted job reads a list that already
        // holds the new row.
        cancelParking(data.parkingConfigId)
        return addData(data).also {
            startParking(data.parkingConfigId)
        }
    }

    override fun addData(data: ParkingDataEntity): Long {
        log { Event.Info.All("addData(data = $data)") }
        // Priority 2 is replaced by the next free priority value, never below 2
        if (data.priority == ParkingDataEntity.PRIORITY_HIGH) {
            // With a max of 5 the new row gets 6. With a max of 0 the sum is 1, which is below
            // PRIORITY_HIGH, so the row gets 2.
            val max = parkingDatabase.parkingDataDao().getMaxPriorityValue()
            data.priority = (max + 1).takeIf { it >= ParkingDataEntity.PRIORITY_HIGH } ?: ParkingDataEntity.PRIORITY_HIGH
        }
        return parkingDatabase.parkingDataDao().insertData(data)
    }

    override fun removeData(data: ParkingDataEntity) = parkingDatabase.parkingDataDao().removeData(data)

    override fun cancelParking() {
        // Looks up and cancels only ids that still have a configuration row. clear() then empties
        // the map for every id.
        parkingDatabase.parkingConfigDao().allParkingConfigs().forEach {
            jobs[it.parkingConfigId]?.takeIf { it.isActive }?.cancel()
        }
        jobs.clear()
    }

    override fun cancelParking(parkingConfigId: Long) {
        // cancel only requests a stop. The job ends at its next isActive check or suspension and
        // then releases its lock.
        jobs[parkingConfigId]?.takeIf { it.isActive }?.cancel()
        jobs.remove(parkingConfigId)
    }

    override fun startParking() {
        cancelParking()
        parkingDatabase.parkingConfigDao().allParkingConfigs().forEach {
            releaseParkingQueue(it.parkingConfigId)
        }
    }

    override fun startParking(parkingConfigId: Long) {
        cancelParking(parkingConfigId)
        releaseParkingQueue(parkingConfigId)
    }

    override fun getParkingQueue() = parkingDatabase.parkingDataDao().allData()

    override fun getParkingQueue(parkingConfigId: Long) = parkingDatabase.parkingDataDao().allData(parkingConfigId)

    override fun clearParkingQueue() = parkingDatabase.parkingDataDao().deleteData()

    override fun clearParkingQueue(parkingConfigId: Long) = parkingDatabase.parkingDataDao().deleteData(parkingConfigId)

    private fun releaseParkingQueue(parkingConfigId: Long) {
        // The job is tied to viewModelScope, so clearing the ViewModel cancels any send in
        // progress.
        val job = viewModelScope.launch(Dispatchers.IO) {
            sendLocks.getOrPut(parkingConfigId) { Mutex() }.withLock {
                val list = parkingDatabase.parkingDataDao().allData(parkingConfigId)
                val config = parkingDatabase.parkingConfigDao().getParkingConfig(parkingConfigId)
                list.forEach {
                    // Checked before each row, so a cancelled job stops between rows and not in
                    // the middle of a request.
                    if (!isActive) return@launch
                    val result = performParking(it, config)
                    notifyParkingResult.postValue(result)
                    // Only status 200 removes the row. Any other status ends this job, which leaves
                    // this row and the later ones queued until the next start.
                    if (result.status == ParkingCommunicationResult.STATUS_SUCCESS) {
                        removeData(it)
                    } else {
                        return@launch
                    }
                }
            }
        }
        // Replaces any earlier entry for this id. Both startParking overloads cancel the earlier
        // job before calling this.
        jobs.put(parkingConfigId, job)
    }

    private fun performParking(
        data: ParkingDataEntity, config: ParkingConfigurationEntity
    ): ParkingCommunicationResult {
        // Chooses the sender from parkingKind. The void kind uses ParkingLog with 5000L and a
        // fixed success result. Both table kinds use FiskalProMobileParkingProvider. Any other
        // kind gives STATUS_PARKING_NOT_SUPPORTED, which ends the queue loop.
        val provider: ParkingProvider? = when (config.parkingKind) {
            ParkingConfigurationEntity.PARKING_VOID -> ParkingLog(5000L, ParkingCommunicationResult(ParkingCommunicationResult.STATUS_SUCCESS, "100% success of void work :)", data, config))
            ParkingConfigurationEntity.PARKING_LOCAL_TABLES, ParkingConfigurationEntity.PARKING_FP_REMOTE_TABLES -> FiskalProMobileParkingProvider()
            else -> null
        }
        return provider?.performParking(data, config) ?: ParkingCommunicationResult(ParkingCommunicationResult.STATUS_PARKING_NOT_SUPPORTED, null, data, config)
    }
    // endregion ParkingDataInterface

    // region ParkingConfigInterface
    override fun insertOrUpdateParkingConfiguration(parkingConfigurationEntity: ParkingConfigurationEntity): Long {
        return parkingDatabase.parkingConfigDao().insertOrUpdateParkingConfiguration(parkingConfigurationEntity)
    }

    override fun getParkingConfigs(): List<ParkingConfigurationEntity> {
        return parkingDatabase.parkingConfigDao().allParkingConfigs()
    }

    override fun getParkingConfig(parkingConfigId: Long): ParkingConfigurationEntity? {
        return parkingDatabase.parkingConfigDao().getParkingConfig(parkingConfigId)
    }

    override fun removeParkingConfig(parkingConfigurationEntity: ParkingConfigurationEntity): Int {
        return parkingDatabase.parkingConfigDao().removeParkingConfig(parkingConfigurationEntity)
    }

    override fun removeParkingConfig(parkingConfigId: Long) {
        return parkingDatabase.parkingConfigDao().removeParkingConfig(parkingConfigId)
    }

    override fun deleteParkingConfigs() {
        parkingDatabase.parkingConfigDao().deleteParkingConfigs()
    }
    // endregion ParkingConfigInterface
}
