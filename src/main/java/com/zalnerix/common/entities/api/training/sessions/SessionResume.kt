package com.zalnerix.common.entities.api.training.sessions

/** TrainingApi's session reply; no line of this code reads its fields. */
class SessionResume
