-- Sample data for the support database aiadmin_AIERP_1 (loaded by SqlServerStandIn after the schema).
-- Two customers of different product groups: PL-1-0001 (Cust_Id 1, Plus, AMC_EndDate set) and
-- KS-0002 (Cust_Id 2, Kishan, AMC_EndDate NULL: its service date is fsenddt).
INSERT INTO pmast (pcode, pname) VALUES (1, 'Plus'), (2, 'Pharma Care'), (3, 'Kishan'), (4, 'Dalal');

INSERT INTO custmast (custid, code, custname, cityname, email, mobile, instdate, AMC_EndDate, fsenddt, pcode) VALUES
  ('PL-1-0001', 'PL0001', 'Ravi Traders', 'Ahmedabad', 'ravi@example.com', '9800000001', '2019-04-01', '2026-03-31', '2020-03-31', 1),
  ('KS-0002', 'KS0002', 'Kisan Agro Centre', 'Rajkot', 'kisan@example.com', '9800000002', '2021-06-15', NULL, '2022-06-14', 3);

INSERT INTO amcdetail (Cust_Id, AMC_StartDate, AMC_EndDate) VALUES
  (1, '2023-04-01', '2024-03-31'),
  (1, '2024-04-01', '2025-03-31'),
  (1, '2025-04-01', '2026-03-31'),
  (2, '2021-06-15', '2022-06-14');

INSERT INTO callhistory (Cust_Id, CallDate, CallTime, AttendBy, Status, Paid, Problem, Solution) VALUES
  (1, '2025-05-12', '10:30', 'Mehul', 'Closed', 'No', 'Invoice print shows wrong GST total', 'Updated the GST rate master and reprinted the invoice'),
  (1, '2025-08-03', '15:15', 'Nirav', 'Closed', 'Yes', 'Backup fails at month end', 'Moved the backup folder to drive D and scheduled it daily'),
  (2, '2022-01-20', '11:00', 'Kiran', 'Pending', 'No', 'Stock report does not open', 'Rebuilt the stock index');

INSERT INTO faq (tag, qus, answer, language, IsDeleted) VALUES
  ('P', 'How do I take a backup?', 'Open Utility > Backup and choose the drive.', 'E', 'N'),
  ('P', 'How do I change the financial year?', 'Open Company > Change Year and select the new year.', 'E', 'N'),
  ('P', 'Old question no longer shown', 'This answer was withdrawn.', 'E', 'Y'),
  ('P', N'बैकअप कैसे लें?', N'यूटिलिटी > बैकअप खोलें और ड्राइव चुनें।', 'H', 'N'),
  ('P', N'બેકઅપ કેવી રીતે લેવું?', N'યુટિલિટી > બેકઅપ ખોલો અને ડ્રાઇવ પસંદ કરો.', 'G', 'N'),
  ('K', 'How do I add a new farmer?', 'Open Masters > Farmer and press New.', 'E', 'N'),
  ('K', N'नया किसान कैसे जोड़ें?', N'मास्टर्स > किसान खोलें और नया दबाएं।', 'H', 'N'),
  ('K', N'નવો ખેડૂત કેવી રીતે ઉમેરવો?', N'માસ્ટર્સ > ખેડૂત ખોલો અને નવું દબાવો.', 'G', 'N');

INSERT INTO calltype (name, Charge) VALUES ('Telephonic', '0'), ('Remote Support', '250'), ('Site Visit', '500');

INSERT INTO calltime (GCode, GName) VALUES ('01', '10:00 AM - 12:00 PM'), ('02', '12:00 PM - 02:00 PM'), ('03', '03:00 PM - 06:00 PM');

INSERT INTO SubmitCallRequest (Cust_Id, CallDate, CallTime, CallType, Charge, Problem, RequestDate, Status, remark) VALUES
  (1, '2025-09-15', '01', 'Remote Support', '250', 'Printer setup for new counter', '2025-09-10 10:30:00', 1, NULL),
  (1, '2025-07-02', '03', 'Site Visit', '500', 'Network sharing stopped working', '2025-06-28 16:05:00', 5, 'Closed By Customer'),
  (2, '2025-10-05', '02', 'Telephonic', '0', 'Need help with the season report', '2025-10-01 09:45:00', 1, NULL);

INSERT INTO ErrorReport (Cust_Id, Product_Id, Subject, Description, Backup_Attach, SubmitDate, Status) VALUES
  (1, 'Plus', 'Sales register total mismatch', 'The March sales register total differs from the ledger.', 'erp.portal.example/UploadedFiles/App/PL0001_err1.jpg', '2025-04-05', 'Pending'),
  (2, 'Kishan', 'Crash on farmer ledger', 'The farmer ledger closes when opened for last year.', '', '2025-02-11', 'Solved');

INSERT INTO RegisterComplain (DateTime, Cust_Code, Cust_Name, Complain_Subject, Complain_Desc, Complain_Attach, Status, Mobileno) VALUES
  ('2025-06-01', 'PL0001', 'Ravi Traders', 'Engineer did not visit', 'The visit booked for 30 May did not happen.', '', 'Pending', '9800000001'),
  ('2025-03-18', 'KS0002', 'Kisan Agro Centre', 'Wrong AMC invoice', 'The AMC invoice shows last year''s rate.', '', 'Solved', '9800000002');

INSERT INTO AERP_notification (notiid, notidate, title, message, message_h, message_g, custid, prd) VALUES
  (1, '2025-09-01', 'AMC renewal', 'Your Plus AMC is due for renewal.', N'आपका प्लस एएमसी नवीनीकरण के लिए देय है।', N'તમારું પ્લસ એએમસી નવીકરણ માટે બાકી છે.', 'PL-1-0001', '1'),
  (2, '2025-09-05', 'Office closed', 'Our office is closed on 2 October.', N'हमारा कार्यालय 2 अक्टूबर को बंद है।', N'અમારી ઓફિસ 2 ઓક્ટોબરે બંધ છે.', '', '0'),
  (3, '2025-09-10', 'New Kishan update', 'Kishan update 5.2 is ready to install.', N'किसान अपडेट 5.2 इंस्टॉल के लिए तैयार है।', N'કિસાન અપડેટ 5.2 ઇન્સ્ટોલ માટે તૈયાર છે.', 'KS-0002', '3'),
  (4, '2025-09-12', 'Kishan server work', 'Kishan servers are down tonight.', N'किसान सर्वर आज रात बंद हैं।', N'કિસાન સર્વર આજે રાત્રે બંધ છે.', '', '3'),
  (5, '2025-09-15', 'Payment received', 'We received your AMC payment.', N'हमें आपका एएमसी भुगतान मिल गया।', N'અમને તમારી એએમસી ચુકવણી મળી ગઈ.', 'KS-0002', '0');
