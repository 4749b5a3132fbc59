#!/usr/bin/env bash
# Runs a command with the BigQuery stand-in up: makes the service-account P12 key that the client
# reads (keys/stand-in.p12, never committed), starts server.py on 127.0.0.1:PORT with its tables in
# data/, runs the command, then stops the server. Usage: run.sh PORT COMMAND...
set -u
here=$(cd "$(dirname "$0")" && pwd)
port=$1; shift
mkdir -p "$here/keys" "$here/data"
[ -f "$here/keys/stand-in.p12" ] || keytool -genkeypair -alias privatekey -keyalg RSA -keysize 2048 \
    -dname CN=netinfo-stand-in -validity 3650 -storetype PKCS12 -keystore "$here/keys/stand-in.p12" \
    -storepass notasecret -keypass notasecret >/dev/null 2>&1 || exit 1
python3 "$here/server.py" "$port" "$here/data" &
pid=$!
trap 'kill $pid 2>/dev/null' EXIT
for _ in $(seq 50); do
    python3 -c "import socket; socket.create_connection(('127.0.0.1', $port), 1)" 2>/dev/null && break
    sleep 0.2
done
"$@"
