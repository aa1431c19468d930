#!/usr/bin/env bash
# Runs the example (example/java/app/example/RecorderExample.java) under Robolectric against
# stubs/server.py on a free port, prints the server's log, then stops the server.
set -euo pipefail
cd "$(dirname "$0")/.."
log=$(mktemp)
python3 stubs/server.py 0 >"$log" 2>&1 &
server=$!
trap 'kill "$server" 2>/dev/null || true; wait "$server" 2>/dev/null || true; rm -f "$log"' EXIT

url=""
for _ in $(seq 100); do
    url=$(sed -n 's/^listening on //p' "$log")
    if [ -n "$url" ] || ! kill -0 "$server" 2>/dev/null; then
        break
    fi
    sleep 0.1
done
if [ -z "$url" ]; then
    echo "stubs/server.py did not start:" >&2
    cat "$log" >&2
    exit 1
fi

status=0
mvn -B -q test -Dtest=RecorderExample -Dsurefire.failIfNoSpecifiedTests=false \
    -Dexample.server="$url" || status=$?
echo "--- server log ---"
cat "$log"
exit "$status"
