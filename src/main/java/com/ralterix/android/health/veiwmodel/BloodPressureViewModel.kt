/*
 * Binds the shared paged record loading to the blood pressure kind.
 */
package com.ralterix.android.health.veiwmodel

import com.ralterix.android.repository.network.api.HealthApi

class BloodPressureViewModel(api: HealthApi) : RecordsViewModel(api, HealthApi.BLOOD_PRESSURE)
