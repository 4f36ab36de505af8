/*
 * Binds the shared paged record loading to the blood oxygen kind.
 */
package com.ralterix.android.health.veiwmodel

import com.ralterix.android.repository.network.api.HealthApi

class BloodOxygenViewModel(api: HealthApi) : RecordsViewModel(api, HealthApi.BLOOD_OXYGEN)
