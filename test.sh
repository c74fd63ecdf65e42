#!/usr/bin/env bash
U=localhost:8091/uws pass=0 fail=0
mvn -q jetty:run -Djetty.http.port=8091 & trap "kill $!" EXIT
for i in {1..300}; do curl -s $U && break; sleep 1; done >/dev/null
check(){ [[ $1 =~ $2 ]] && ((++pass)) || { ((++fail)); echo "FAIL $2: $1"; }; }
check "$(curl -s $U)" jobs
U=$U/jobs
check "$(curl -s -X POST $U)" PENDING.*time=60000
check "$(curl -s -d time=9 $U/1)" time=9
check "$(curl -s -w %{http_code} -d time=1.5 $U)" 400
curl -s -d time=30 -d PHASE=RUN $U
check "$(curl -s $U/2?WAIT=20)" COMPLETED
curl -s -d time=1000 -d PHASE=RUN $U
check "$(curl -s -d PHASE=ABORT $U/3)" ABORTED
sleep 90
check "$(curl -s $U/1)" ARCHIVED
echo "$pass passed, $fail failed"
((fail == 0))
