/*
 * Stores a single last location in local settings as plain key–value entries, one group of keys
 * per location kind plus one shared timestamp key, and turns those keys back into a Location.
 * Writes go through setLastLocation, which fills the group of the given kind and clears every
 * other group, so a later read sees just the newest kind. Reads come from the lastLocation flow,
 * which combines the ten key flows and rebuilds whichever kind is completely stored.
 */
package sk.aldatra.kit.provider.location.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.location.data.model.Location
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository
import sk.aldatra.kit.tool.common.combine

class LocationSettingsDataSource(
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val localSettingsRepository: LocalSettingsRepository,
) {

    /**
     * The kinds are checked in fixed order GPS, address, other, and a kind is chosen only when all
     * of its fields are non-null; for example latitude and longitude saved but accuracy missing
     * skips GPS and falls through to address.
     */
    val lastLocation = combine(
        localSettingsRepository.getLongFlow(LAST_LOCATION_UPDATE_KEY),
        localSettingsRepository.getDoubleFlow(LAST_LOCATION_GPS_LATITUDE_KEY),
        localSettingsRepository.getDoubleFlow(LAST_LOCATION_GPS_LONGITUDE_KEY),
        localSettingsRepository.getFloatFlow(LAST_LOCATION_GPS_ACCURACY_KEY),
        localSettingsRepository.getStringFlow(LAST_LOCATION_ADDRESS_STREET_KEY),
        localSettingsRepository.getStringFlow(LAST_LOCATION_ADDRESS_CITY_KEY),
        localSettingsRepository.getStringFlow(LAST_LOCATION_ADDRESS_HOUSE_NUMBER_KEY),
        localSettingsRepository.getStringFlow(LAST_LOCATION_ADDRESS_BUILDING_NUMBER_KEY),
        localSettingsRepository.getStringFlow(LAST_LOCATION_ADDRESS_ZIP_NUMBER_KEY),
        localSettingsRepository.getStringFlow(LAST_LOCATION_OTHER_VALUE_KEY),
    ) { time, gpsLatitude, gpsLongitude, gpsAccuracy, addressStreet, addressCity, addressHouseNumber,
        addressBuildingNumber, addressZipNumber, other ->
        val lastUpdate = if (time != null) {
            // The timestamp is stored as epoch milliseconds, matching the write in
            // setLastLocation.
            Instant.fromEpochMilliseconds(time)
        } else {
            // With no saved timestamp the location is stamped with the current time at each
            // evaluation, so its time is not stable between emissions.
            Clock.System.now()
        }
        if (gpsLatitude != null && gpsLongitude != null && gpsAccuracy != null) {
            Location.Gps(
                latitude = gpsLatitude,
                longitude = gpsLongitude,
                accuracy = gpsAccuracy,
                time = lastUpdate,
            )
        } else if (addressStreet != null && addressCity != null && addressHouseNumber != null
            && addressBuildingNumber != null && addressZipNumber != null
        ) {
            Location.Address(
                street = addressStreet,
                city = addressCity,
                houseNumber = addressHouseNumber,
                buildingNumber = addressBuildingNumber,
                zipNumber = addressZipNumber,
                time = lastUpdate,
            )
        } else if (other != null) {
            Location.Other(other, lastUpdate)
        } else {
            // Null when no group is complete, which is also what the store holds after
            // setLastLocation(null) clears every group.
            null
        }
    }

    suspend fun setLastLocation(location: Location?) {
        // All settings writes run on the IO dispatcher rather than on the caller's dispatcher.
        withContext(ioCoroutineDispatcher) {
            // Every kind is written, so values of the kinds not given are removed.
            setLastGpsLocation(location as? Location.Gps)
            setLastOtherLocation(location as? Location.Other)
            setLastAddressLocation(location as? Location.Address)
            // A null location removes the timestamp, so a later read of any leftover values would
            // fall back to the current time.
            localSettingsRepository.putOrRemove(LAST_LOCATION_UPDATE_KEY, location?.time?.toEpochMilliseconds())
        }
    }

    private suspend fun setLastGpsLocation(gps: Location.Gps?) {
        localSettingsRepository.putOrRemove(LAST_LOCATION_GPS_LATITUDE_KEY, gps?.latitude)
        localSettingsRepository.putOrRemove(LAST_LOCATION_GPS_LONGITUDE_KEY, gps?.longitude)
        localSettingsRepository.putOrRemove(LAST_LOCATION_GPS_ACCURACY_KEY, gps?.accuracy)
    }

    private suspend fun setLastAddressLocation(address: Location.Address?) {
        localSettingsRepository.putOrRemove(LAST_LOCATION_ADDRESS_STREET_KEY, address?.street)
        localSettingsRepository.putOrRemove(LAST_LOCATION_ADDRESS_CITY_KEY, address?.city)
        localSettingsRepository.putOrRemove(LAST_LOCATION_ADDRESS_HOUSE_NUMBER_KEY, address?.houseNumber)
        localSettingsRepository.putOrRemove(LAST_LOCATION_ADDRESS_BUILDING_NUMBER_KEY, address?.buildingNumber)
        localSettingsRepository.putOrRemove(LAST_LOCATION_ADDRESS_ZIP_NUMBER_KEY, address?.zipNumber)
    }

    private suspend fun setLastOtherLocation(other: Location.Other?) {
        // Other is a single string, so one key covers the whole kind.
        localSettingsRepository.putOrRemove(LAST_LOCATION_OTHER_VALUE_KEY, other?.value)
    }
}

/**
 * These key strings are what is persisted; changing one makes values saved under the old key
 * unreadable by lastLocation.
 */
private const val LAST_LOCATION_UPDATE_KEY = "location_last_update"
private const val LAST_LOCATION_GPS_LATITUDE_KEY = "location_last_gps_latitude"
private const val LAST_LOCATION_GPS_LONGITUDE_KEY = "location_last_gps_longitude"
private const val LAST_LOCATION_GPS_ACCURACY_KEY = "location_last_gps_accuracy"
private const val LAST_LOCATION_ADDRESS_STREET_KEY = "location_last_address_street"
private const val LAST_LOCATION_ADDRESS_CITY_KEY = "location_last_address_city"
private const val LAST_LOCATION_ADDRESS_HOUSE_NUMBER_KEY = "location_last_address_house_number"
private const val LAST_LOCATION_ADDRESS_BUILDING_NUMBER_KEY = "location_last_address_building_number"
private const val LAST_LOCATION_ADDRESS_ZIP_NUMBER_KEY = "location_last_address_zip_number"
private const val LAST_LOCATION_OTHER_VALUE_KEY = "location_last_other_value"
