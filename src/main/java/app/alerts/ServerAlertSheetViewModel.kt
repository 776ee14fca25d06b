/*
 * Collects alert sheets from the provider and publishes each one as state, replacing the previous
 * state. Before publishing, it parses the title and message as CommonMark markdown and renders
 * each into a paragraph. After the state is set, the alert's id, when present, goes to the
 * favorites repository, and an analytics navigation event is sent. The state is null until the
 * first sheet arrives.
 */
package app.alerts

import app.analytics2.AnalyticsDispatcher
import app.events.ServerAlertEvent
import app.scores.FavoritesRepository
import app.scores.ServerAlertProvider
import com.selterex.domain.model.schedule.AlertInfoSheet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.flavours.commonmark.CommonMarkFlavourDescriptor
import org.intellij.markdown.parser.MarkdownParser
import text.paragraph.ParagraphBuilder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

class ServerAlertSheetViewModel(
    private val serverAlertProvider: ServerAlertProvider,
    private val configuration: FavoritesRepository,
    private val track: AnalyticsDispatcher,
) : ViewModel() {

    private var alert: AlertInfoSheet? = null

    private val mutableState = MutableStateFlow<ServerAlertSheetState?>(null)

    val state: StateFlow<ServerAlertSheetState?> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            serverAlertProvider.sheets
                .collect { showAlert(it) }
        }
    }

    private suspend fun showAlert(alert: AlertInfoSheet) {
        this.alert = alert
        // The same string, empty when null, is given both as the source text and to the parser,
        // because the parser's tree holds offsets into that text and needs the matching string to
        // render.
        val title = ParagraphBuilder().render(
            alert.title ?: "",
            MarkdownParser(CommonMarkFlavourDescriptor()).parse(MarkdownElementTypes.MARKDOWN_FILE, alert.title ?: ""),
            0,
        ).build()
        // Each text gets its own parser and builder, so the title's rendering does not affect the
        // message's.
        val message = ParagraphBuilder().render(
            alert.message ?: "",
            MarkdownParser(CommonMarkFlavourDescriptor()).parse(MarkdownElementTypes.MARKDOWN_FILE, alert.message ?: ""),
            0,
        ).build()

        // Missing labels become empty strings, while the icon and action URLs stay null when
        // absent.
        mutableState.value = ServerAlertSheetState(
            title = title,
            message = message,
            callToActionText = alert.callToAction ?: "",
            dismissText = alert.dismissText ?: "",
            iconUrl = alert.iconUrl,
            url = alert.actionUrl,
        )
        alert.id?.let { configuration.addFavoriteTeamSynced(it) }
        track.trackNavigation(ServerAlertEvent(alert.event))
    }
}
