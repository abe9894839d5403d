/*
 * Empty classes naming the sign-up call's body and reply.
 */
package com.zalnerix.common.entities.api.register

// RegisterApi's sign-up body and reply; no line of this code reads or fills their fields.

class RegisterData

class SignUpResponse
