#!/usr/bin/env python3
"""Stand-in for Google BigQuery and Google's token service, for NetInfo's tests and host runs.

Serves on 127.0.0.1 what the BigQuery client calls, below one root URL: POST token, the table
list of a dataset, resumable load jobs (POST the Job, PUT the CSV data) and GET of a job.
A load skips the job's skipLeadingRows, checks every other CSV line against the table's schema
and appends the rows to the table, kept as CSV beside its schema under the data folder.
Usage: server.py PORT DATA_DIR
"""
import csv
import datetime
import gzip
import io
import json
import os
import re
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse

DATA = sys.argv[2]
JOBS = {}
LOCK = threading.Lock()


def table_path(ref):
    return os.path.join(DATA, ref['projectId'], ref['datasetId'], ref['tableId'])


def fits(value, ftype):
    try:
        if ftype == 'INTEGER':
            return re.fullmatch(r'[+-]?\d+', value) is not None
        if ftype == 'FLOAT':
            float(value)
        elif ftype == 'BOOLEAN':
            return value.lower() in ('true', 'false', '1', '0', 't', 'f', 'yes', 'no', 'y', 'n')
        elif ftype == 'TIMESTAMP':
            try:
                float(value)
            except ValueError:
                datetime.datetime.fromisoformat(value.replace(' UTC', '+00:00'))
        return True
    except ValueError:
        return False


def check(rows, fields):
    for line, row in enumerate(rows, 1):
        if len(row) != len(fields):
            return 'Line %d: %d fields, the schema has %d' % (line, len(row), len(fields))
        for value, field in zip(row, fields):
            if value == '':
                if field.get('mode') == 'REQUIRED':
                    return "Line %d, field '%s': missing required value" % (line, field['name'])
            elif not fits(value, field.get('type', 'STRING').upper()):
                return "Line %d, field '%s': '%s' is not %s" % (line, field['name'], value, field.get('type'))
    return None


def load(job, data):
    cfg = job['configuration']['load']
    path = table_path(cfg['destinationTable'])
    with LOCK:
        if os.path.exists(path + '.schema.json'):
            with open(path + '.schema.json') as f:
                fields = json.load(f)
        elif cfg.get('createDisposition', 'CREATE_IF_NEEDED') != 'CREATE_IF_NEEDED':
            return 'Not found: Table ' + cfg['destinationTable']['tableId']
        elif not cfg.get('schema', {}).get('fields'):
            return 'No schema specified on job or table'
        else:
            fields = cfg['schema']['fields']
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path + '.schema.json', 'w') as f:
                json.dump(fields, f)
        rows = [r for r in list(csv.reader(io.StringIO(data.decode('utf-8'), newline='')))[int(cfg.get('skipLeadingRows', 0)):] if r]
        error = check(rows, fields)
        if error:
            return error
        with open(path + '.csv', 'a', newline='') as f:
            csv.writer(f).writerows(rows)
        print('load %s: %d rows' % (os.path.relpath(path, DATA), len(rows)), flush=True)
        job['statistics'] = {'load': {'outputRows': str(len(rows))}}
    return None


class Handler(BaseHTTPRequestHandler):
    def body(self):
        data = self.rfile.read(int(self.headers.get('Content-Length', 0)))
        if self.headers.get('Content-Encoding') == 'gzip':
            data = gzip.decompress(data)
        return data

    def answer(self, obj, code=200, headers=()):
        data = json.dumps(obj).encode()
        self.send_response(code)
        self.send_header('Content-Type', 'application/json; charset=UTF-8')
        self.send_header('Content-Length', str(len(data)))
        for name, value in headers:
            self.send_header(name, value)
        self.end_headers()
        self.wfile.write(data)

    def parts(self):
        return urlparse(self.path).path.strip('/').split('/')

    def do_POST(self):
        p = self.parts()
        data = self.body()
        if p == ['token']:
            return self.answer({'access_token': 'stand-in', 'token_type': 'Bearer', 'expires_in': 3600})
        if p[:4] == ['upload', 'bigquery', 'v2', 'projects'] and p[5:] == ['jobs']:
            job = json.loads(data)
            with LOCK:
                job_id = 'job_%d' % (len(JOBS) + 1)
                JOBS[job_id] = job
            job['jobReference'] = {'projectId': p[4], 'jobId': job_id}
            job['id'] = p[4] + ':' + job_id
            location = 'http://%s/upload/bigquery/v2/projects/%s/jobs?upload_id=%s' % (
                self.headers['Host'], p[4], job_id)
            return self.answer({}, headers=[('Location', location)])
        self.answer({'error': {'code': 404, 'message': 'Not found: ' + self.path}}, 404)

    def do_PUT(self):
        job = JOBS.get(urlparse(self.path).query.partition('upload_id=')[2])
        if job is None:
            return self.answer({'error': {'code': 404, 'message': 'No such upload'}}, 404)
        error = load(job, self.body())
        job['status'] = {'state': 'DONE'}
        if error:
            job['status']['errorResult'] = {'reason': 'invalid', 'message': error}
            job['status']['errors'] = [job['status']['errorResult']]
        self.answer(job)

    def do_GET(self):
        p = self.parts()
        if p[:3] == ['bigquery', 'v2', 'projects'] and len(p) == 7 and p[4] == 'datasets' and p[6] == 'tables':
            folder = os.path.join(DATA, p[3], p[5])
            names = sorted(n[:-12] for n in os.listdir(folder) if n.endswith('.schema.json')) if os.path.isdir(folder) else []
            tables = [{'id': '%s:%s.%s' % (p[3], p[5], n),
                       'tableReference': {'projectId': p[3], 'datasetId': p[5], 'tableId': n}} for n in names]
            return self.answer({'kind': 'bigquery#tableList', 'tables': tables, 'totalItems': len(tables)})
        if p[:3] == ['bigquery', 'v2', 'projects'] and len(p) == 6 and p[4] == 'jobs' and p[5] in JOBS:
            return self.answer(JOBS[p[5]])
        self.answer({'error': {'code': 404, 'message': 'Not found: ' + self.path}}, 404)

    def log_message(self, fmt, *args):
        pass


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
