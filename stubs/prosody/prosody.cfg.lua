-- Prosody for the chat (XmppService): host xmpp.example on 127.0.0.1:5222, in-band registration, MUC, ping, offline storage.
-- Start: mkdir -p /tmp/alvetia-prosody && prosody --config stubs/prosody/prosody.cfg.lua -F
-- Data: $PROSODY_DATA (default /tmp/alvetia-prosody); runs as the current user, in the foreground.
local data = os.getenv("PROSODY_DATA") or "/tmp/alvetia-prosody"
data_path = data
pidfile = data .. "/prosody.pid"
certificates = data
run_as_root = true
log = { info = data .. "/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = {}
component_ports = {}
http_ports = {}
https_ports = {}
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
storage = "internal"
allow_registration = true
modules_enabled = { "roster", "saslauth", "disco", "ping", "register", "offline", "posix" }
modules_disabled = { "s2s", "tls" }
VirtualHost "xmpp.example"
Component "conference.xmpp.example" "muc"
