package com.zalnerix.common.entities.api.settings

/** PropertyPermissionApi's body; no line of this code fills its fields. */
class CheckPropertyPermission
