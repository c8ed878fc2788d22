-- Sample data for the master database elDbSrvrData20 (loaded by SqlServerStandIn after the schema).
-- Custid = prefix number (PL=1, KS=2, DS=3, PC=4) * 10000000 + last four digits of the id; CustCode = custmast.code.
-- PL-1-0001: CS50 = '' (registration asks for name, city and mobile); KS-0002: CS50 set;
-- PL-1-0003: only here, not in the support database's custmast (DCFromId copies it).
INSERT INTO Customer (Custid, CustCode, CustName, City, Mobile, Email, pcode, InstDate, EndDate, CS50) VALUES
  (10000001, 'PL0001', 'Ravi Traders', 'Ahmedabad', '9800000001', 'ravi@example.com', 1, '2019-04-01', '2026-03-31', ''),
  (20000002, 'KS0002', 'Kisan Agro Centre', 'Rajkot', '9800000002', 'kisan@example.com', 3, '2021-06-15', '2022-06-14', 'Y'),
  (10000003, 'PL0003', 'Shree Medical Stores', 'Surat', '9800000003', 'shree@example.com', 1, '2022-01-10', '2026-01-09', 'Y');
