/*
 * Empty classes naming the diet calls' bodies and reply.
 */
package com.zalnerix.common.entities.api.diet

// DietApi's bodies and menu reply; no line of this code reads or fills their fields.

class ChangeIntake

class MenuDietDay

class ValidateIntake
