#!/usr/bin/env bash
# Starts the stand-ins the app talks to, if they are not running yet:
#  - the SOAP backend stand-in (stubs/server/SoapServer.java) on 127.0.0.1 ports 8086 and 80,
#  - Debian's Prosody as the XMPP server (config stubs/xmpp/prosody.cfg.lua) on 127.0.0.2 port 8086.
# The JVM finds them through stubs/hosts (-Djdk.net.hosts.file) and -Dxmpp.host=msg.example.
cd "$(dirname "$0")/.." || exit 1
up() { (exec 3<>"/dev/tcp/$1/$2") 2>/dev/null; }
wait_up() { for _ in $(seq 60); do up "$1" "$2" && return 0; sleep 0.5; done; echo "$3 did not start" >&2; return 1; }
if ! up 127.0.0.2 8086; then
  rm -rf /tmp/ezeedrug-prosody && mkdir -p /tmp/ezeedrug-prosody/data
  nohup prosody -F --config stubs/xmpp/prosody.cfg.lua > /tmp/ezeedrug-prosody/console.log 2>&1 &
fi
if ! up 127.0.0.1 8086; then
  nohup java stubs/server/SoapServer.java stubs/server/seed.txt > /tmp/ezeedrug-soap.log 2>&1 &
fi
wait_up 127.0.0.2 8086 "Prosody" && wait_up 127.0.0.1 8086 "SOAP stand-in" && wait_up 127.0.0.1 80 "SOAP stand-in (port 80)"
