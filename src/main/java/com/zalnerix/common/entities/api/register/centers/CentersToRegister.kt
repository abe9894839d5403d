package com.zalnerix.common.entities.api.register.centers

/** RegisterApi's centres reply; no line of this code reads its fields. */
class CentersToRegister
