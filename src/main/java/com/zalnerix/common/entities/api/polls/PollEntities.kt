/*
 * Poll models: the active poll, an answer, and the want-polls switch.
 */
package com.zalnerix.common.entities.api.polls

/** The active poll; its id goes into the skip endpoint. */
class PollData(val idPoll: Int)

/** The member's answer to a poll. */
class ParamsAnswerPoll(val idPoll: Int, val answer: String)

class ParamsChangeWantPolls(val wantPolls: Boolean)
