/*
 * Serializable marker type for team variants, exposing a shared companion instance.
 */
package app.scores;

import app.serialformat.FormatMarker;
import app.serialization.Serializable2;

@Serializable2
@FormatMarker
public interface TeamType {

    public static final TeamTypeCompanion Companion = TeamTypeCompanion.instance;
}
