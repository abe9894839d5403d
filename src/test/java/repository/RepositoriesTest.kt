/*
 * Each repository call goes to AppServer, and the test checks both the parsed reply and the change
 * the call leaves in AppServer.state. data() unwraps a success. The second test shows the two
 * kinds of failure: an HTTP error status and a server that is not listening.
 */
package repository

import appserver.AppServer
import com.zalnerix.common.entities.api.polls.ParamsAnswerPoll
import f.a.result.state.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import repository.loyalty.LoyaltyRepository
import repository.notifications.NotificationsHistoryRepository
import repository.polls.PollsRepository
import retrofit2.HttpException
import testsupport.AppTest
import java.net.ConnectException

/** The repositories as the app's Koin gives them, against the server replacement. */
class RepositoriesTest : AppTest() {

    /**
     * Resolved on every read from the global Koin the test app started.
     */
    private val loyalty get() = GlobalContext.get().get<LoyaltyRepository>()
    private val polls get() = GlobalContext.get().get<PollsRepository>()
    private val notifications get() = GlobalContext.get().get<NotificationsHistoryRepository>()

    /**
     * The cast fails the test with ClassCastException when the call returned a Failure.
     */
    private fun <T : Any> Result<T>.data() = (this as Result.Success<T>).data

    @Test
    fun callsReachTheirEndpointsAndGiveTheParsedReply() = runBlocking {
        // Member 7 has 120 points, three polls are open and there are two unread pushes on
        // consecutive days.
        seed("""{"preferences": {"login": {"member": {"idUser": 7}}},
            "server": {"points": {"7": 120}, "polls": [{"idPoll": 1}, {"idPoll": 2}, {"idPoll": 3}],
            "notifications": [{"idPush": 1, "dateSent": "2024-03-04T23:30:00", "isRead": false, "message": "A"},
                {"idPush": 2, "dateSent": "2024-03-05T08:00:00", "isRead": false, "message": "B"}]}}""")
        assertEquals(120, loyalty.getPointsRewards().data().points)
        polls.answerPoll(ParamsAnswerPoll(1, "yes")).data()
        polls.skipPoll(2).data()
        polls.changeWantPolls(false).data()
        // Poll 1 was answered and poll 2 skipped, so poll 3 is the active one.
        assertEquals(3, polls.searchPollActive().data().idPoll)
        assertEquals("""[{"idPoll":1,"answer":"yes"},{"idPoll":2,"skipped":true},{"idPoll":3}]""",
            AppServer.state["polls"].toString())
        // changeWantPolls(false) is stored on the server as wantPolls false.
        assertEquals(false, AppServer.state["wantPolls"].asBoolean)
        // Page 1 of one push a page: the older push.
        assertEquals(1, notifications.getNotificationHistory(1, 1).data().single().push.single().idPush)
        // Read flags come back in seeded order, push 1 first.
        val read = { AppServer.state["notifications"].asJsonArray.map { it.asJsonObject["isRead"].asBoolean } }
        // Marking push 2 flips only the second flag.
        notifications.markNotificationAsRead(2).data()
        assertEquals(listOf(false, true), read())
        notifications.markAllNotificationsAsRead().data()
        assertEquals(listOf(true, true), read())
    }

    @Test
    fun httpErrorsAndASilentServerGiveFailures() = runBlocking {
        // The server holds no data, so each call here gets a 404 reply.
        seed()
        // Kept as suspend lambdas so the same calls can run again after the server stops.
        val calls = listOf<suspend () -> Result<*>>(
            { loyalty.getPointsRewards() }, { polls.searchPollActive() }, { polls.skipPoll(1) },
            { notifications.markNotificationAsRead(9) })
        calls.forEach { assertEquals(404, ((it() as Result.Failure).exception as HttpException).code()) }
        AppServer.stop()
        // Once the server stops, the calls fail with ConnectException instead of an HTTP error.
        calls.forEach { assertEquals(ConnectException::class, (it() as Result.Failure).exception::class) }
    }
}
