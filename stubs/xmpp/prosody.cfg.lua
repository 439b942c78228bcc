-- Stand-in XMPP server for the app's order messages: Debian's Prosody, run by stubs/start.sh
-- (the app's code was written for Openfire). Plain in-band registration and login, no TLS, on msg.example.
pidfile = "/tmp/ezeedrug-prosody/prosody.pid"
data_path = "/tmp/ezeedrug-prosody/data"
log = { info = "/tmp/ezeedrug-prosody/prosody.log" }
interfaces = { "127.0.0.2" }
c2s_ports = { 8086 }
modules_enabled = { "roster", "saslauth", "disco", "register", "ping" }
modules_disabled = { "s2s", "tls" }
allow_registration = true
min_seconds_between_registrations = 0
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
run_as_root = true
certificates = "/tmp/ezeedrug-prosody"

VirtualHost "msg.example"
