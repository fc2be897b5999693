#!/usr/bin/env bash
# Starts the server stand-in (stubs/server on 127.0.0.1:8765), then the app in Robolectric.
cd "$(dirname "$0")/.."
python3 -m http.server 8765 --bind 127.0.0.1 --directory stubs/server >/dev/null 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
sleep 1
mvn -q -B test -Dtest=StartApp 2>&1 | grep -E '^(launcher|after|remote config)'
