/*
 * Describes one protocol by number, name, template URL and group, all empty by default.
 */
package app.auth.model

import galtanor.bridge.annotation.field.ModelMarker

class ProtocolItem : ModelMarker {
    var protocol_no: String = ""

    var name: String = ""

    var template_url: String = ""

    var group: String = ""

}
