/*
 * Names each device feature by the string reported as function_name; TelnoTo's value also triggers
 * the permission fields in DeviceTracker.
 */
package app.device.feature

enum class FeatureType(val value: String) {
    MediaRecords("media_records"),
    SendLink("send_link_to_headset"),
    Cast("view_projection"),
    SetWifi("set_wifi"),
    CoRecording("co_recording"),
    MRC("mrc"),
    PhoneNotification("phone_notification"),
    RemoveDevice("remove_device"),
    PhoneAlbum("phone_album"),
    TelnoTo("mirror_screen"),
    VideoTo3D("transform_3dvideo")
}
